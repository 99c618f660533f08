/*
 * Binds a BookItem as a chapter search row: the cover is loaded untransformed, the title may be
 * styled against mSuggest, and the author description and source line are set directly. Tapping a
 * bound row opens AudioDetailsActivity with a BookItem made from bookId plus the row's own id.
 */
package com.nordalor.dsedu.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.utils.Utils;

/**
 * 搜索章节
 */
public class ChapterViewHolder2 extends BaseViewHolder {
    private ImageView mHeadView;
    private TextView mTitleView;
    private TextView mCrowdView;
    private TextView mNickNameView;
    private TextView mVipInfoView;
    private TextView mVolumeView;
    /**
     * Read only during update, so setSuggest must come before the bind it should affect.
     */
    private String mSuggest;

    public ChapterViewHolder2(View view) {
        super(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the first BookItem bind does nothing.
                if (mBookItem == null) {
                    return;
                }
                // Besides a BookItem holding only bookId, the item's id is passed as a separate
                // argument.
                AudioDetailsActivity.bookShow(mContext, new BookItem(mBookItem.bookId), mBookItem.id);
            }
        });
        onFinishInflate(view);
    }

    private void onFinishInflate(View view) {
        mHeadView = (ImageView) view.findViewById(R.id.viewHead);
        mTitleView = (TextView) view.findViewById(R.id.viewTitle);
        mCrowdView = (TextView) view.findViewById(R.id.viewCrowd);
        mNickNameView = (TextView) view.findViewById(R.id.viewNickName);
        mVipInfoView = (TextView) view.findViewById(R.id.viewVipInfo);
        mVolumeView = (TextView) view.findViewById(R.id.viewVolume);
    }

    private BookItem mBookItem;

    @Override
    public void update(Object item, int position, int bindPosition, boolean isRefreshTHeme) {
        if (!(item instanceof BookItem)) {
            return;
        }
        mBookItem = (BookItem) item;
        // No request options are applied, so the cover keeps its source shape.
        Glide.with(mContext).load(mBookItem.bookCover).into(mHeadView);
        // Styling needs both a non-empty mSuggest and a non-empty title; otherwise the plain title
        // is set.
        if (!TextUtils.isEmpty(mSuggest)) {
            if (!TextUtils.isEmpty(mBookItem.title)) {
                SpannableString spannableString = new SpannableString(mBookItem.title);
                Utils.setSearchTextColor(spannableString, mBookItem.title, mSuggest, mContext.getResources().getColor(R.color.item_text8));
                mTitleView.setText(spannableString);
            } else {
                mTitleView.setText(mBookItem.title);
            }
        } else {
            mTitleView.setText(mBookItem.title);
        }
        // The description is set as given, with no fallback, so an empty or null value leaves the
        // field blank.
        mCrowdView.setText(mBookItem.authorDescription);
        // The row's bookName fills the search_from_message template.
        mVolumeView.setText(String.format(mContext.getString(R.string.search_from_message), mBookItem.bookName));

    }

    public void setSuggest(String mSuggest) {
        this.mSuggest = mSuggest;
    }
}
