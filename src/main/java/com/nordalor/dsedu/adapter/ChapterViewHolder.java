/*
 * Binds a BookItem into a search-result row: the cover is loaded with center-crop and rounded
 * corners, the title is shown plain or as a span styled against mSuggest, the author description
 * falls back to a stock string, and a boutique tab follows classTypes. The click listener from the
 * constructor reads mBookItem, which only update stores, so the row does nothing when tapped until
 * a BookItem has been bound. setSuggest has to be called before update, because update reads
 * mSuggest only while binding.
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
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.utils.Utils;

public class ChapterViewHolder extends BaseViewHolder {
    private ImageView mHeadView;
    private TextView mTitleView;
    private TextView mCrowdView;
    private TextView mNickNameView;
    private TextView mVipInfoView;
    private TextView mVolumeView;
    private View view_tv_boutique_tab;
    /**
     * Text handed to setSuggest; a new value shows only after the next update rebinds the row.
     */
    private String mSuggest;

    public ChapterViewHolder(View view) {
        super(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mBookItem stays null until update receives a BookItem, so taps on an unbound row
                // are dropped.
                if (mBookItem == null) {
                    return;
                }
                // The details screen gets a new BookItem that carries only bookId, not this row's
                // full object.
                AudioDetailsActivity.bookShow(mContext, new BookItem(mBookItem.bookId));
            }
        });
        // Runs once per holder; update relies on every view field being set here.
        onFinishInflate(view);
    }

    private void onFinishInflate(View view) {
        mHeadView = (ImageView) view.findViewById(R.id.viewHead);
        mTitleView = (TextView) view.findViewById(R.id.viewTitle);
        mCrowdView = (TextView) view.findViewById(R.id.viewCrowd);
        mNickNameView = (TextView) view.findViewById(R.id.viewNickName);
        mVipInfoView = (TextView) view.findViewById(R.id.viewVipInfo);
        mVolumeView = (TextView) view.findViewById(R.id.viewVolume);
        view_tv_boutique_tab = view.findViewById(R.id.view_tv_boutique_tab);
    }

    /**
     * Shared between update, which writes it, and the click listener, which reads it. A
     * non-BookItem bind leaves the previous value in place.
     */
    private BookItem mBookItem;

    @Override
    public void update(Object item, int position, int bindPosition, boolean isRefreshTHeme) {
        // Any other item type returns early, leaving the views showing whatever the last BookItem
        // set.
        if (!(item instanceof BookItem)) {
            return;
        }
        mBookItem = (BookItem) item;
        // The dp_6 dimension is converted to whole pixels and used as the corner radius.
        int corners = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        RoundedCorners roundedCorners = new RoundedCorners(corners);
        RequestOptions options = new RequestOptions();
        // The transforms run in order, so the image is cropped to the view first and then the
        // cropped bitmap is rounded.
        options.transforms(new CenterCrop(), roundedCorners);
        Glide.with(mContext).load(mBookItem.bookCover).apply(options).into(mHeadView);
        // The styled span is built only when both mSuggest and the title are non-empty; every
        // other case sets the title as plain text.
        if (!TextUtils.isEmpty(mSuggest)) {
            if (!TextUtils.isEmpty(mBookItem.title)) {
                SpannableString spannableString = new SpannableString(mBookItem.title);
                // The spannable, the raw title, the suggest text and the item_text8 colour go to
                // Utils.setSearchTextColor, and the returned-to span is what gets displayed.
                Utils.setSearchTextColor(spannableString, mBookItem.title, mSuggest, mContext.getResources().getColor(R.color.item_text8));
                mTitleView.setText(spannableString);
            } else {
                mTitleView.setText(mBookItem.title);
            }
        } else {
            mTitleView.setText(mBookItem.title);
        }
        // A null or empty description shows common_no_message instead of leaving the field blank.
        if (!TextUtils.isEmpty(mBookItem.authorDescription)) {
            mCrowdView.setText(mBookItem.authorDescription);
        } else {
            mCrowdView.setText(mContext.getString(R.string.common_no_message));
        }
        // bookName is the single argument to the search_from_message format string.
        mVolumeView.setText(String.format(mContext.getString(R.string.search_from_message), mBookItem.bookName));
        // Only classTypes equal to 2 shows the tab. Both branches set visibility, so the tab
        // always matches the current item rather than an earlier bind.
        if (mBookItem.classTypes == 2) {
            view_tv_boutique_tab.setVisibility(View.VISIBLE);
        } else {
            view_tv_boutique_tab.setVisibility(View.GONE);
        }
    }

    public void setSuggest(String mSuggest) {
        this.mSuggest = mSuggest;
    }
}
