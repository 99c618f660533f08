/*
 * Lists short videos in data-binding rows. Each item is set on its row's binding, and the cover is
 * then loaded separately with Glide. onRefreshingItem takes an updated video and copies its praise
 * and comment state into every held item with the same id, then redraws those rows.
 */
package com.nordalor.dsedu.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ShortVideoItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.ImageLoaderUtil;

public class RecommendVideoAdapter extends BaseRecyclerAdapter<ShortVideoItem> {

    public RecommendVideoAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.view_short_video_list_item, parent, false);
        return new BaseBindingViewHolder(itemView);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, ShortVideoItem item, int position) {
        // Holders that are not binding holders, and null items, are skipped before any cast or
        // binding.
        if (!(holder instanceof BaseBindingViewHolder)) {
            return;
        }
        if (item == null) {
            return;
        }
        BaseBindingViewHolder bindingHolder = (BaseBindingViewHolder) holder;
        ViewDataBinding binding = bindingHolder.getBinding();
        //绑定Item ViewModel
        if (binding != null) {
            binding.setVariable(BR.shortVideoItem, item);
            // Executing the pending bindings applies the new item right away, rather than on a
            // later frame, so a recycled row shows this video's data at once.
            binding.executePendingBindings();
        }
        ImageView imageView = (ImageView) bindingHolder.getView(R.id.view_iv_recommend_video);
        // Row 0 loads the regular cover through ImageLoaderUtil. Every other row loads a still
        // bitmap of the static cover, or of the regular cover when the static one is empty. For
        // example, row 2 with an empty static cover and a regular cover "x" loads "x".
        if (position == 0) {
            ImageLoaderUtil.loadImage(Glide.with(mContext), imageView, item.getCoverImage());
        } else {
            String coverUrl = item.getCoverStaticImage();
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = item.getCoverImage();
            }
            Glide.with(mContext).asBitmap().load(coverUrl).into(imageView);
        }
    }

    public void onRefreshingItem(ShortVideoItem refreshingItem) {
        if (refreshingItem == null) {
            return;
        }
        // The loop scans the whole list and does not stop at the first match, so every entry with
        // the same id is updated in place with the praise count, praise flag and comment count.
        for (int i = 0; i < mItems.size(); i++) {
            ShortVideoItem item = mItems.get(i);
            if (item == null) {
                continue;
            }
            if (item.getId() == refreshingItem.getId()) {
                item.setPraiseCount(refreshingItem.getPraiseCount());
                item.setIfPraise(refreshingItem.getIfPraise());
                item.setCommentCount(refreshingItem.getCommentCount());
                // notifyItemChanged is called only when i is below getItemCount, so the adapter is
                // never told about a position it does not report.
                if (getItemCount() > i) {
                    notifyItemChanged(i);
                }
            }
        }
    }
}
