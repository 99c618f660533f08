/*
 * Renders a BookItem into a list row and forwards taps to a TiOnItemClickListener. update stores
 * the position and item that the constructor's click handler later reports. It fills the cover,
 * name, author text, a practice marker for type 3, a free-or-priced line, a play count, and a tag
 * shown when classTypes is 2. Cover loading goes through the ImageLoaderListener given at
 * construction, and with a null listener the cover is left untouched.
 */
package com.nordalor.dsedu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.image.config.ImageLoaderListener;
import com.nordalor.dsedu.utils.Utils;

public class LableViewHolder extends BaseViewHolder {

    private TextView mTitleView;
    private ImageView mHeadView;
    private TextView mCrowdView;
    private TextView mNickNameView;
    private TextView mVipInfoView;
    private TextView mVolumeView;
    private View view_tv_boutique_tab;
    private ImageView view_iv_is_practice;

    private TiOnItemClickListener<BookItem> mOnItemClickListener;

    private int mPosition;
    private BookItem mBookItem;

    private ImageLoaderListener mImageLoaderListener;

    public LableViewHolder(final View view,ImageLoaderListener imageLoaderListener) {
        super(view);
        this.mImageLoaderListener = imageLoaderListener;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first update, mBookItem is null and mPosition is 0, so a tap then
                // reports those values.
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mPosition, mBookItem);
                }
            }
        });
        onFinishInflate(view);
    }

    /**
     * The parameter is a raw type, so any listener is accepted and then stored as a BookItem
     * listener.
     */
    public void setOnItemClickListener(TiOnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private void onFinishInflate(View view) {
        mHeadView = (ImageView) view.findViewById(R.id.viewHead);
        mTitleView = (TextView) view.findViewById(R.id.viewTitle);
        mCrowdView = (TextView) view.findViewById(R.id.viewCrowd);
        mNickNameView = (TextView) view.findViewById(R.id.viewNickName);
        mVipInfoView = (TextView) view.findViewById(R.id.viewVipInfo);
        mVolumeView = (TextView) view.findViewById(R.id.viewVolume);
        view_iv_is_practice =(ImageView) view.findViewById(R.id.view_iv_is_practice);
        view_tv_boutique_tab = view.findViewById(R.id.view_tv_boutique_tab);
    }

    @Override
    public void update(Object object, int position, int width, boolean selected) {
        // Any other object leaves the row and the reported item unchanged.
        if(!(object instanceof BookItem)) {
            return;
        }

        mPosition = position;
        mBookItem = (BookItem) object;
        if (mImageLoaderListener != null) {
            mImageLoaderListener.displayImage(mHeadView, mBookItem.bookCover);
        }
        mTitleView.setText(mBookItem.bookName);
        mCrowdView.setText(mBookItem.authorDescription);

        // view_iv_is_practice may be absent from the layout, so both branches check it for null;
        // the other views are assumed present.
        if (view_iv_is_practice!=null&&mBookItem.type == 3){
            view_iv_is_practice.setVisibility(View.VISIBLE);
            view_iv_is_practice.setBackgroundResource(R.drawable.implement_lanel_default);
        }else{
            if (view_iv_is_practice!=null){
                view_iv_is_practice.setVisibility(View.GONE);
            }
        }

        try{
            // A price of 0 or less counts as free and shows only the catalog count. Otherwise the
            // catalog count and the price text from String.valueOf are shown.
            if(mBookItem.price <= 0) {
                mVipInfoView.setText(mContext.getString(R.string.grow_free_listening, mBookItem.catalogCount));
            } else {
                String price = String.valueOf(mBookItem.price);
                mVipInfoView.setText(mContext.getString(R.string.grow_toll_info_two, mBookItem.catalogCount, price));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // virtualPlayTimes goes through Utils.getFormatedCount before being placed in
        // grow_play_volume.
        mVolumeView.setText(mContext.getString(R.string.grow_play_volume, Utils.getFormatedCount(mContext, mBookItem.virtualPlayTimes)));
        // Set on every bind so recycled rows do not keep another book's tag.
        view_tv_boutique_tab.setVisibility(mBookItem.classTypes==2?View.VISIBLE:View.GONE);
    }
}
