/*
 * Binds a BookItem into a course row showing a rounded cover, title, description line, practice
 * badge, price or free-listening text, play count and a boutique tag. When a search suggestion has
 * been set through setSuggest, the title and description are passed through
 * Utils.setSearchTextColor so that matching text is colored; otherwise they are set as plain text.
 * Clicking the row opens audio details for the last bound BookItem and does nothing until one has
 * been bound. A suggestion affects only rows bound after it is set.
 */
package com.nordalor.dsedu.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.utils.Utils;

/**
 * 课程条的视图持有者
 *
 */

public class RecommendViewHolder extends BaseViewHolder {
    private ImageView mHeadView;
    private TextView mTitleView;
    private TextView mCrowdView;
    private TextView mNickNameView;
    private TextView mVipInfoView;
    private TextView mVolumeView;
    private ImageView view_iv_is_practice;
    private View view_tv_boutique_tab;

    private BookItem mBookItem;
    private String mSuggest;

    public RecommendViewHolder(View view) {
        super(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBookItem == null) {
                    return;
                }
                AudioDetailsActivity.bookShow(mContext, mBookItem);
            }
        });
        onFinishInflate(view);
    }

    /**
     * 初始化控件
     */
    private void onFinishInflate(View view) {
        mHeadView = (ImageView) view.findViewById(R.id.viewHead);
        mTitleView = (TextView) view.findViewById(R.id.viewTitle);
        mCrowdView = (TextView) view.findViewById(R.id.viewCrowd);
        mNickNameView = (TextView) view.findViewById(R.id.viewNickName);
        mVipInfoView = (TextView) view.findViewById(R.id.viewVipInfo);
        mVolumeView = (TextView) view.findViewById(R.id.viewVolume);
        view_iv_is_practice = (ImageView) view.findViewById(R.id.view_iv_is_practice);
        view_tv_boutique_tab = view.findViewById(R.id.view_tv_boutique_tab);
    }

    @Override
    public void update(Object obj, int position, int playState, boolean isListScroll) {
        if (!(obj instanceof BookItem)) {
            return;
        }
        mBookItem = (BookItem) obj;
        // The dp_6 dimension converted to pixels becomes the corner radius. CenterCrop runs before
        // RoundedCorners, so the corners are cut from the already cropped image.
        int roundRadius = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        RoundedCorners roundedCorners = new RoundedCorners(roundRadius);
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), roundedCorners);
        Glide.with(mContext).load(mBookItem.bookCover).apply(options).into(mHeadView);

        // Highlighting happens only with a non-empty suggestion; a null or empty suggestion takes
        // the plain branch below.
        if (!TextUtils.isEmpty(mSuggest)) {
            if (!TextUtils.isEmpty(mBookItem.bookName)) {
                // The span wraps the name; the helper receives the span, the source text, the
                // suggestion and the highlight color, and the span is then set on the view.
                SpannableString searchText = new SpannableString(mBookItem.bookName);
                Utils.setSearchTextColor(searchText, mBookItem.bookName, mSuggest, mContext.getResources().getColor(R.color.item_text8));
                mTitleView.setText(searchText);
            }else{
                // Reached only when bookName is null or empty, so the title is set to that empty
                // value.
                mTitleView.setText(mBookItem.bookName);
            }

            if (!TextUtils.isEmpty(mBookItem.authorDescription)) {
                SpannableString searchText = new SpannableString(mBookItem.authorDescription);
                Utils.setSearchTextColor(searchText, mBookItem.authorDescription, mSuggest, mContext.getResources().getColor(R.color.item_text8));
                mCrowdView.setText(searchText);
            }else{
                // An empty description falls back to the no-message string in both branches, so
                // the description line is never left blank.
                mCrowdView.setText(mContext.getString(R.string.common_no_message));
            }
        } else {
            mTitleView.setText(mBookItem.bookName);

            if (!TextUtils.isEmpty(mBookItem.authorDescription)) {
                mCrowdView.setText(mBookItem.authorDescription);
            }else{
                mCrowdView.setText(mContext.getString(R.string.common_no_message));
            }
        }

        // The null checks cover a layout that has no view with this id, since findViewById then
        // returns null. Type 3 shows the badge and any other type hides it, so recycled rows do
        // not keep it.
        if (view_iv_is_practice != null && mBookItem.type == 3) {
            view_iv_is_practice.setVisibility(View.VISIBLE);
            view_iv_is_practice.setBackgroundResource(R.drawable.implement_lanel_default);
        } else if (view_iv_is_practice != null) {
            view_iv_is_practice.setVisibility(View.GONE);
        }

        // A price of zero or less counts as free and shows only the catalog count. A positive
        // price is converted with String.valueOf and passed with the catalog count into the paid
        // text. Any exception from formatting is printed, and the line keeps its previous text.
        try {
            if (mBookItem.price <= 0) {
                mVipInfoView.setText(mContext.getString(R.string.grow_free_listening, mBookItem.catalogCount));
            } else {
                String priceStr = String.valueOf(mBookItem.price);
                mVipInfoView.setText(mContext.getString(R.string.grow_toll_info_two, mBookItem.catalogCount, priceStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The play count goes through Utils.getFormatedCount before it is inserted into the volume
        // string.
        mVolumeView.setText(mContext.getString(R.string.grow_play_volume, Utils.getFormatedCount(mContext, mBookItem.virtualPlayTimes)));

        // Only classTypes 2 shows the boutique tag; every other value hides it.
        view_tv_boutique_tab.setVisibility(mBookItem.classTypes == 2 ? View.VISIBLE : View.GONE);
    }

    public void setSuggest(String suggest) {
        mSuggest = suggest;
    }
}
