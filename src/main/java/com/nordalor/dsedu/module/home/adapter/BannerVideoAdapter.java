/*
 * Feeds banner pages that each hold a video player, bound from a list of ShortVideoItem. Each
 * holder is inflated from the course banner item layout. On bind, the player is set up with the
 * item's video URL and title using the JZMediaExoCu media class, and its poster is loaded with
 * Glide from the static cover, falling back to the regular cover.
 */
package com.nordalor.dsedu.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ShortVideoItem;
import com.nordalor.dsedu.module.video.JZMediaExoCu;
import com.nordalor.dsedu.module.video.widget.MyJzvdStd;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BannerVideoAdapter extends BannerAdapter<ShortVideoItem, BaseRecyclerViewHolder> {

    public BannerVideoAdapter(List<ShortVideoItem> mDatas) {
        super(mDatas);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(BannerUtils.getView(parent, R.layout.view_category_course_banner_item));
    }

    @Override
    public void onBindView(BaseRecyclerViewHolder holder, ShortVideoItem data, int position, int size) {
        // A null holder, item view or item skips the bind, so a recycled page keeps whatever it
        // showed before.
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        MyJzvdStd videoView = (MyJzvdStd) holder.getView(R.id.view_jzvd);
        String title = data.getTitle();
        // A null or empty title becomes "" before it reaches the player.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        videoView.setUp(data.getVideoUrl(), title, 0, JZMediaExoCu.class);
        // 优先使用静态封面
        String coverUrl = data.getCoverStaticImage();
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = data.getCoverImage();
        }
        Context context = holder.itemView.getContext();
        if (context != null) {
            // asBitmap decodes the cover as a still bitmap, so an animated fallback cover shows
            // only its first frame.
            Glide.with(context).asBitmap().load(coverUrl).into(videoView.posterImageView);
        }
    }
}
