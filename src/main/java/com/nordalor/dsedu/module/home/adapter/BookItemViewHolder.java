/*
 * Fills one book row with a center-cropped, round-cornered cover, the title, the author
 * description or a fallback text, a practice badge for type 3, a free or priced label with the
 * catalog count, a formatted play count and the boutique tab state. Views are looked up by id
 * through the base holder's getView on every update. The context captured at construction supplies
 * dimensions and strings. Both BookItemAdapter and CategoryBookItemAdapter create this holder.
 */
package com.nordalor.dsedu.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.Utils;

public class BookItemViewHolder extends BaseRecyclerViewHolder {

    /**
     * Taken once from the item view, so each update reuses it for Glide, resources and strings.
     */
    private Context mContext;

    public BookItemViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }


    public void update(BookItem item) {
        // A null item returns early, so a recycled row keeps the previous book's content.
        if (item == null) {
            return;
        }

        ImageView mViewHead = (ImageView) getView(R.id.viewHead);
        TextView mViewTitle = (TextView) getView(R.id.viewTitle);
        TextView mViewCrowd = (TextView) getView(R.id.viewCrowd);//适用人群
        TextView mViewNickName = (TextView) getView(R.id.viewNickName);
        TextView mViewVipInfo = (TextView) getView(R.id.viewVipInfo);//会员付费信息(免费收听)
        TextView mViewVolume = (TextView) getView(R.id.viewVolume);//播放量
        ImageView view_iv_is_practice = (ImageView) getView(R.id.view_iv_is_practice);//是否是练习类型
        // The dp_6 dimension is resolved to pixels because RoundedCorners takes its radius in
        // pixels.
        int dp6 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        RoundedCorners roundedCorners = new RoundedCorners(dp6);
        //圆角度数，这里直接像素
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
        Glide.with(mContext).load(item.bookCover).apply(options).into(mViewHead);
        mViewTitle.setText(item.bookName);
        if (!TextUtils.isEmpty(item.authorDescription)) {
            mViewCrowd.setText(item.authorDescription);
        } else {
            mViewCrowd.setText(mContext.getString(R.string.common_no_message));
        }
        // Type 3 shows the badge and resets its background to the default drawable. Any other type
        // hides the badge.
        if (view_iv_is_practice != null && item.type == 3) {
            view_iv_is_practice.setVisibility(View.VISIBLE);
            view_iv_is_practice.setBackgroundResource(R.drawable.implement_lanel_default);//恢复默认
        } else {
            view_iv_is_practice.setVisibility(View.GONE);
        }
        try {
            // A price at or below zero counts as free and shows only the catalog count. Otherwise
            // the price is formatted with String.valueOf, so 9.9f gives "9.9" and 10f gives
            // "10.0", and it is placed next to the catalog count. If formatting throws, the label
            // keeps its old text.
            if (item.price <= 0f) {
                mViewVipInfo.setText(mContext.getString(R.string.grow_free_listening, item.catalogCount));
            } else {
                String price = String.valueOf(item.price);
                mViewVipInfo.setText(mContext.getString(R.string.grow_toll_info_two, item.catalogCount, price));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The raw virtual play count goes through Utils.getFormatedCount before it is placed in
        // the play-volume string.
        mViewVolume.setText(mContext.getString(R.string.grow_play_volume, Utils.getFormatedCount(mContext, item.virtualPlayTimes)));
        // 页签类型 2 为精品课
        setGone(R.id.view_tv_boutique_tab, item.classTypes == 2);

    }
}
