/*
 * Binds one row of the practice history for a purchased book: cover, book name, author line,
 * catalog count and the last practice title. The cover is loaded through the ImageLoaderListener
 * given to the constructor, and no cover is loaded when that listener is null. A row tap sends the
 * itemView, the last bound position and the stored BuyBookItem to the listener set through
 * setOnItemClickListener.
 */
package com.nordalor.dsedu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BuyBookItem;
import com.nordalor.dsedu.image.config.ImageLoaderListener;

public class PracticeHistoryViewHolder extends BaseViewHolder {

    private ImageView mHeadView;
    private TextView mNickNameView;
    private TextView mTitleView;
    private TextView mDescriptionView;
    private TextView mCountView;
    private BuyBookItem mBuyBookItem;
    private int mPosition;
    private ImageView mShareView;
    private Activity mActivity;
    private TiOnItemClickListener<Object> mOnItemClickListener;
    private ImageLoaderListener mLoaderListener;

    public PracticeHistoryViewHolder(View itemView, ImageLoaderListener loaderListener) {
        super(itemView);
        mLoaderListener=loaderListener;
        // A tap is dropped when no BuyBookItem has been bound yet, and also when no listener has
        // been set.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuyBookItem == null) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(itemView, mPosition, mBuyBookItem);
                }
            }
        });
        onFinishInflate(itemView);
    }

    private void onFinishInflate(View view) {
        mHeadView = view.findViewById(R.id.detail_photo_iv);
        mShareView = view.findViewById(R.id.viewShare);
        mTitleView = view.findViewById(R.id.viewTitle);
        mNickNameView = view.findViewById(R.id.viewNickName);
        mCountView = view.findViewById(R.id.viewCount);
        mDescriptionView = view.findViewById(R.id.viewDescription);
    }

    @Override
    public void update(Object data, int position, int type, boolean isRead) {
        super.update(data, position, type, isRead);
        // The position is recorded before the type check. A non-BuyBookItem update therefore
        // changes the position reported on tap, while the earlier item stays stored.
        mPosition = position;
        if (!(data instanceof BuyBookItem)) {
            return;
        }
        mBuyBookItem = (BuyBookItem) data;
        if (mLoaderListener != null) {
            mLoaderListener.displayImage(mHeadView,mBuyBookItem.getBookCover());
        }
        mTitleView.setText(mBuyBookItem.getBookName());
        mNickNameView.setText(mBuyBookItem.getAuthorDescription());
        // getUpdateCatalog is turned into a String and substituted into buy_book_history_class
        // with String.format.
        mCountView.setText(String.format(mContext.getString(R.string.buy_book_history_class), String.valueOf(mBuyBookItem.getUpdateCatalog())));
        // A null practice title yields an empty description; otherwise the title fills the
        // history_practice_recording string.
        mDescriptionView.setText(mBuyBookItem.getPracticTitle() != null ? mContext.getString(R.string.history_practice_recording, mBuyBookItem.getPracticTitle()) : "");
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setOnItemClickListener(TiOnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
