/*
 * Binds each full-screen short video page. Each page gets data binding for its item, a like icon
 * chosen by the praise flag, and a looping player fed either the raw video URL or a proxy URL from
 * HttpProxyCacheServer. It also gets a comment label and a poster image loaded with Glide. When
 * the player reports a change in control visibility, the back and edit views are toggled and the
 * left and right panels fade in or out through setViewAlpha. onRefreshingItem keeps praise data in
 * step across items that share an id.
 */
package com.nordalor.dsedu.module.video.adapter;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;

import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ShortVideoItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.module.video.JZMediaExo;
import com.nordalor.dsedu.module.video.widget.JzvdStdTikTok;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.Utils;

public class TikTokRecyclerViewAdapter extends BaseRecyclerAdapter<ShortVideoItem> {

    /**
     * Optional cache server; when it is null, the player streams the item's video URL directly.
     */
    private HttpProxyCacheServer mHttpProxyCacheServer;

    public TikTokRecyclerViewAdapter(Context context, HttpProxyCacheServer httpProxyCacheServer) {
        super(context, 2);

        mHttpProxyCacheServer = httpProxyCacheServer;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_play_short_video_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ShortVideoItem item, int position) {
       if (!(holder instanceof BaseBindingViewHolder)) {
            return;
        }
        if (item == null) {
            return;
        }
        BaseBindingViewHolder bindingViewHolder = (BaseBindingViewHolder) holder;
        ViewDataBinding binding = bindingViewHolder.getBinding();
        binding.setVariable(BR.shortVideoItem, item);
        binding.executePendingBindings();

        ImageView collect = (ImageView) bindingViewHolder.getView(R.id.view_short_iv_like);
        // The clicked like icon is shown only when ifPraise equals 1; any other value shows the
        // default icon.
        collect.setImageDrawable(item.getIfPraise() == 1 ? ContextCompat.getDrawable(mContext, R.drawable.video_click_dianz)
                : ContextCompat.getDrawable(mContext, R.drawable.video_default_dianz));

        // isShowCard is true only for a positive type, and it is passed unchanged to setGone for
        // the custom card view.
        boolean isShowCard = item.getType() >0;
        bindingViewHolder.setGone(R.id.view_cv_video_custom, isShowCard);

        JzvdStdTikTok jzvdStd = (JzvdStdTikTok) bindingViewHolder.getView(R.id.video_player);
        // The callback captures this holder, so a player's visibility changes affect only the
        // views on its own page.
        jzvdStd.setVisibilityCallBack(new JzvdStdTikTok.VisibilityCallBack() {
            @Override
            public void setIsVisibility(boolean isVisibility) {
                bindingViewHolder.setGone(R.id.view_bar_back, isVisibility);
                bindingViewHolder.setGone(R.id.view_short_tv_edit, isVisibility);

                setViewAlpha(bindingViewHolder.getView(R.id.view_short_ll_left), isVisibility);
                setViewAlpha(bindingViewHolder.getView(R.id.view_short_ll_right), isVisibility);
            }
        });

        // The source is first built with the raw URL and then replaced by one that uses the
        // proxy's URL, so playback goes through the cache whenever a server was given.
        JZDataSource jzDataSource = new JZDataSource(item.getVideoUrl(), item.getTitle());
        if (mHttpProxyCacheServer != null) {
            jzDataSource = new JZDataSource(mHttpProxyCacheServer.getProxyUrl(item.getVideoUrl()), item.getTitle());
        }
        // Looping makes the video restart when it reaches the end instead of finishing.
        jzDataSource.looping = true;

        jzvdStd.setUp(jzDataSource, 0, JZMediaExo.class);

        long commentCount = item.getCommentCount();
        Context context = mContext;
        // A count of zero or below shows the write-comments prompt; a positive count is formatted
        // by Utils.getFormatedCount.
        bindingViewHolder.setText(R.id.view_short_tv_comment, commentCount > 0 ?
                Utils.getFormatedCount(context, item.getCommentCount()) : context.getString(R.string.common_write_comments));

        String image = item.getCoverStaticImage();
        // TextUtils.isEmpty treats null and an empty string alike, so in either case the regular
        // cover image is used.
        String finalImage = TextUtils.isEmpty(image) ? item.getCoverImage() : image;
        Glide.with(mContext).asBitmap().load(finalImage).into(jzvdStd.posterImageView);

        bindingViewHolder.addOnClickListener(R.id.view_bar_back, R.id.view_bar_iv_share, R.id.view_short_tv_edit,
                R.id.view_ll_follow, R.id.view_short_iv_like, R.id.view_short_iv_comment, R.id.view_cv_video_custom);
    }

    /**
     * Fades a view to full or zero alpha and ignores a null view. The view is made VISIBLE when
     * the animation starts so that a fade-in can be seen, and set GONE when a fade-out ends. A
     * cancelled animation leaves visibility as it was.
     */
    private void setViewAlpha(final View view, final boolean isVisibility) {

        if (view == null) {
            return;
        }
        float showAlpha = isVisibility ? 1f : 0f;
        view.animate().alpha(showAlpha).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isVisibility) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * Copies praise count and praise state onto items with the same id and redraws their pages. A
     * null argument is ignored. The passed item's own page is left to the caller, which has drawn
     * it already: a redraw would set its player up again and stop the video.
     */
    public void onRefreshingItem(ShortVideoItem shortVideoItem) {

        if (shortVideoItem == null) {
            return;
        }

        for (int i = 0; i < mItems.size(); i++) {
            ShortVideoItem data = mItems.get(i);
            if (data != null && data.getId() == shortVideoItem.getId()) {
                // Counts are copied as given, not incremented, so repeating a call with the same
                // item leaves the data unchanged.
                data.setPraiseCount(shortVideoItem.getPraiseCount());
                data.setIfPraise(shortVideoItem.getIfPraise());
                if (data != shortVideoItem) {
                    updateItem(i);
                }
            }
        }
    }
}
