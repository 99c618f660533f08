/*
 * Binds one collected HistoryItem into a list row and opens its detail page when the row is
 * tapped. update caches the item's book and short audio in fields, and the click listener set in
 * the constructor reads those fields, so a click always uses the most recent binding. A short
 * audio takes precedence over a book when rendering, while a click tries the book first whenever
 * its id is positive.
 */
package com.nordalor.dsedu.module.collect;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.HistoryItem;
import com.nordalor.dsedu.utils.ImageLoaderUtil;

public class CollectViewHolder extends BaseViewHolder {

    private ImageView mHeadView;
    private TextView mTitleView;
    private TextView mCrowdView;
    private TextView mVolumeView, mNickNameView, mVipInfoView;
    private View mView, view_tv_boutique_tab;

    /**
     * Set on each update and read by the click listener.
     */
    private HistoryItem mHistoryItem;
    private BookItem mBookItem;
    private AudioItem mAudioItem;

    public CollectViewHolder(View itemView) {
        super(itemView);

        // onFinishInflate must run before update, which writes into these view references.
        this.mView = itemView;
        onFinishInflate(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A book counts only when its id is positive; otherwise the click falls back to
                // the short audio, and a row with neither does nothing on click.
                if (mBookItem != null && mBookItem.id > 0) {
                    AudioDetailsActivity.bookShow(mContext, mBookItem);
                } else if (mAudioItem != null) {
                    AudioDetailsActivity.audioShow(mContext, mAudioItem);
                }
            }
        });
    }

    /**
     * The child views are looked up once per holder and reused across recycling.
     */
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
    public void update(Object item, int position, int type, boolean isRefresh) {
        // Items that are not HistoryItem are ignored, and the row keeps its previous content.
        if (!(item instanceof HistoryItem)) return;

        mHistoryItem = (HistoryItem) item;
        mBookItem = mHistoryItem.book;
        mAudioItem = mHistoryItem.shortAudio;

        // The tab is hidden first because holders are recycled; only a book row whose classTypes
        // is 2 shows it again.
        view_tv_boutique_tab.setVisibility(View.GONE);
        if (mAudioItem != null) {
            //加载背景图片
            ImageLoaderUtil.loadRoundedImage(Glide.with(mContext), mHeadView, mAudioItem.coverImage
                    , mContext.getResources().getDimensionPixelSize(R.dimen.dp_6));

            //设置标题
            mTitleView.setText(mAudioItem.title);

            //描述
            if (!TextUtils.isEmpty(mAudioItem.summary)) {
                // An empty summary falls back to the generic no-message string, so the description
                // line never appears blank.
                mCrowdView.setText(mAudioItem.summary);
            } else {
                mCrowdView.setText(mContext.getString(R.string.common_no_message));
            }

            //标签
            mVolumeView.setText(String.format(mContext.getString(R.string.search_from_message), mContext.getString(R.string.day_class_all)));
        } else if (mBookItem != null) {
            //加载背景图片
            ImageLoaderUtil.loadRoundedImage(Glide.with(mContext), mHeadView, mBookItem.bookCover
                    , mContext.getResources().getDimensionPixelSize(R.dimen.dp_6));

            //设置标题
            mTitleView.setText(mHistoryItem.catalogName);

            //描述
            if (!TextUtils.isEmpty(mBookItem.authorDescription)) {
                mCrowdView.setText(mBookItem.authorDescription);
            } else {
                mCrowdView.setText(mContext.getString(R.string.common_no_message));
            }

            //标签
            mVolumeView.setText(String.format(mContext.getString(R.string.search_from_message), mBookItem.bookName));

            // This branch is reached only when the item has no short audio, so a short-audio row
            // always keeps the tab hidden.
            if (mBookItem.classTypes == 2) {
                view_tv_boutique_tab.setVisibility(View.VISIBLE);
            } else {
                view_tv_boutique_tab.setVisibility(View.GONE);
            }
        }
    }
}
