/*
 * Binds one BookItem to a list row. The row shows a cover through the injected image loader, the
 * title, the author text, a free-or-priced line, a formatted play count, a harvest text with a
 * default, and two tag icons. The constructor registers the row click and looks up child views
 * once. The click handler reads the position and item fields that update overwrites, so a click
 * always reports the latest binding. With no listener set, clicks do nothing.
 */
package com.nordalor.dsedu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.utils.Utils;

public class CustomizationViewHolder extends BaseViewHolder {
    private TextView mTitleView;
    private TextView mNickNameView;
    private TextView mVipInfoView;
    private TextView mVolumeView;
    private ImageView view_iv_is_practice;
    private ImageView mHeadView;
    private TextView view_tv_harvest;
    private View view_tv_boutique_tab;
    private int mPosition;
    private BookItem mBookItem;
    private TiOnItemClickListener<BookItem> mOnItemClickListener;
    private ImageLoaderListener mImageLoaderListener;
    /**
     * The image loader may be null; update then leaves the cover view untouched.
     */
    public CustomizationViewHolder(final View itemView, ImageLoaderListener imageLoaderListener) {
        super(itemView);
        mImageLoaderListener = imageLoaderListener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read when the click happens, not when the handler is registered.
                // A click before the first update passes position 0 and a null item.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(itemView, mPosition, mBookItem);
                }
            }
        });
        onFinishInflate(itemView);
    }


    /**
     * The raw-typed listener is stored as given. Passing null turns row clicks off.
     */
    public void setOnItemClickListener(TiOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    private void onFinishInflate(View view) {
        mHeadView = (ImageView) view.findViewById(R.id.viewHead);
        mTitleView = (TextView) view.findViewById(R.id.viewTitle);
        mNickNameView = (TextView) view.findViewById(R.id.viewNickName);
        mVipInfoView = (TextView) view.findViewById(R.id.viewVipInfo);
        mVolumeView = (TextView) view.findViewById(R.id.viewVolume);
        view_tv_harvest = (TextView) view.findViewById(R.id.view_tv_harvest);
        view_iv_is_practice = (ImageView) view.findViewById(R.id.view_iv_is_practice);
        view_tv_boutique_tab = view.findViewById(R.id.view_tv_boutique_tab);
    }

    @Override
    public void update(Object object, int i, int i1, boolean b) {
        // A non-BookItem object returns here and binds nothing, so the row keeps its previous
        // texts and the click keeps reporting the previous item.
        if (!(object instanceof BookItem)) {
            return;
        }

        mPosition = i;
        mBookItem = (BookItem) object;
        if (mImageLoaderListener != null) {
            mImageLoaderListener.displayImage(mHeadView, mBookItem.bookCover);
        }
        mTitleView.setText(mBookItem.bookName);
        mNickNameView.setText(mBookItem.authorDescription);
        // Any exception while formatting the price line is caught and printed. The price view then
        // keeps whatever text it had before.
        try {
            // A price of zero or less uses the free-listening string with only catalogCount; for
            // example, price 0 and catalogCount 12 format just the 12. A positive price goes in as
            // its String.valueOf text, after catalogCount.
            if (mBookItem.price <= 0) {
                mVipInfoView.setText(mContext.getString(R.string.grow_free_listening, mBookItem.catalogCount));
            } else {
                String price = String.valueOf(mBookItem.price);
                mVipInfoView.setText(mContext.getString(R.string.grow_toll_info_two, mBookItem.catalogCount, price));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mVolumeView.setText(mContext.getString(R.string.grow_play_volume, Utils.getFormatedCount(mContext, mBookItem.virtualPlayTimes)));

        String bookHarvest = mBookItem.bookHarvest;
        // Trimming means a whitespace-only harvest becomes empty and then falls back to the
        // default string, just as null does.
        if (!TextUtils.isEmpty(bookHarvest)) {
            bookHarvest = bookHarvest.trim();
        }
        //判断是否设置课程收获 没有就默认显示
        if (TextUtils.isEmpty(bookHarvest)) {
            bookHarvest = mContext.getString(R.string.learning_book_harvest_empty);
        }
        view_tv_harvest.setText(bookHarvest);
        //实操记录标签
        if (view_iv_is_practice != null && mBookItem.type == 3) {//3 表示实操课类型
            view_iv_is_practice.setVisibility(View.VISIBLE);
            view_iv_is_practice.setBackgroundResource(R.drawable.implement_lanel_default);
        } else if (view_iv_is_practice != null) {
            view_iv_is_practice.setVisibility(View.GONE);
        }
        // classTypes 2 为精品课程
        view_tv_boutique_tab.setVisibility(mBookItem.classTypes == 2 ? View.VISIBLE : View.GONE);
    }
}
