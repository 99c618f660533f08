/*
 * Binds a BookItem as an audio course card showing cover, title, a description line, play count
 * and a course tag. update converts the book into an AudioItem and keeps it, and the row click
 * handler set in the constructor opens that AudioItem's details. When a search keyword has been
 * set through setSuggest, matches in the title and description are coloured; otherwise the text is
 * shown plain. setSuggest has to be called before update for the highlighting to apply to that
 * binding.
 */
package com.nordalor.dsedu.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.utils.Utils;

public class PaternityViewHolder extends BaseViewHolder {
    private ImageView mHeadView;
    private TextView mNickNameView;
    private TextView mTitleView;
    private TextView mCrowdView;
    private TextView mVipInfoView;
    private TextView mVolumeView;
    private AudioItem mBookItem;
    /**
     * A null or empty keyword means no highlighting.
     */
    private String mSuggest;//搜索关键字
    private View view_tv_boutique_tab;

    public PaternityViewHolder(View view) {
        super(view);
        // The tap reads mBookItem at click time, so it opens whatever was bound last. It does
        // nothing until a BookItem has been bound.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBookItem == null) {
                    return;
                }
                AudioDetailsActivity.audioShow(mContext, mBookItem);
            }
        });
        onFinishInflate(view);
    }

    private void onFinishInflate(View view) {
        mHeadView = view.findViewById(R.id.viewHead);
        mTitleView = view.findViewById(R.id.viewTitle);
        mCrowdView = view.findViewById(R.id.viewCrowd);
        mNickNameView = view.findViewById(R.id.viewNickName);
        mVipInfoView = view.findViewById(R.id.viewVipInfo);
        mVolumeView = view.findViewById(R.id.viewVolume);
        view_tv_boutique_tab = view.findViewById(R.id.view_tv_boutique_tab);
    }

    @Override
    public void update(Object data, int position, int type, boolean isRead) {
        // Only BookItem input is accepted; anything else keeps the previous content and the
        // previous click target.
        if (!(data instanceof BookItem)) {
            return;
        }
        mBookItem = new AudioItem(data,0);
        int dp6 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        RoundedCorners roundedCorners = new RoundedCorners(dp6);
        RequestOptions options = new RequestOptions();
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
        // image. The radius is the dp_6 dimension converted to pixels.
        options.transforms(new CenterCrop(), roundedCorners);
        Glide.with(mContext).load(mBookItem.coverImage).apply(options).into(mHeadView);

        // With a keyword, the description falls back from noRichText to summary to the
        // common_no_message string. Whichever text is chosen goes through Utils.setSearchTextColor
        // with the item_text8 colour. An empty title is set as it is, since there is nothing to
        // highlight in it.
        if (!TextUtils.isEmpty(mSuggest)) {
            if (!TextUtils.isEmpty(mBookItem.title)) {
                SpannableString spannableString = new SpannableString(mBookItem.title);
                Utils.setSearchTextColor(spannableString, mBookItem.title, mSuggest,
                        mContext.getResources().getColor(R.color.item_text8));
                mTitleView.setText(spannableString);
            } else {
                mTitleView.setText(mBookItem.title);
            }
            if (!TextUtils.isEmpty(mBookItem.noRichText)) {
                SpannableString spannableString = new SpannableString(mBookItem.noRichText);
                Utils.setSearchTextColor(spannableString, mBookItem.noRichText, mSuggest,
                        mContext.getResources().getColor(R.color.item_text8));
                mCrowdView.setText(spannableString);
            } else if (!TextUtils.isEmpty(mBookItem.summary)) {
                SpannableString spannableString = new SpannableString(mBookItem.summary);
                Utils.setSearchTextColor(spannableString, mBookItem.summary, mSuggest,
                        mContext.getResources().getColor(R.color.item_text8));
                mCrowdView.setText(spannableString);
            } else {
                mCrowdView.setText(mContext.getString(R.string.common_no_message));
            }
        } else {
            // Without a keyword the same fallback order applies, with no spans.
            mTitleView.setText(mBookItem.title);
            if (!TextUtils.isEmpty(mBookItem.noRichText)) {
                mCrowdView.setText(mBookItem.noRichText);
            } else {
                mCrowdView.setText(
                        !TextUtils.isEmpty(mBookItem.summary) ? mBookItem.summary : mContext.getString(R.string.common_no_message));
            }
        }
        // Utils.getFormatedCount formats virtualPlayTimes, and the result is inserted into the
        // grow_play_volume string.
        String count = Utils.getFormatedCount(mContext, mBookItem.virtualPlayTimes);
        String volume = mContext.getString(R.string.grow_play_volume, count);
        mVolumeView.setText(volume);
        //精品课
        if (mBookItem.classTypes == 2) {
            view_tv_boutique_tab.setVisibility(View.VISIBLE);
        } else {
            view_tv_boutique_tab.setVisibility(View.GONE);
        }
    }

    public void setSuggest(String suggest) {
        this.mSuggest = suggest;
    }
}
