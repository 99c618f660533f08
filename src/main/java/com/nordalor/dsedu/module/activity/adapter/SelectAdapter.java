/*
 * Shows an activity's pay options as rows and marks one of them. The mark comes from
 * mSelectPosition, which starts at 0 and is checked each time a row is bound. The adapter is its
 * own item click listener: a click on a different row updates the index, reports that item through
 * CallBack and redraws the list. setDatas reports the item at the current index whenever the list
 * is replaced, so a CallBack set after the data arrives never hears the initial selection.
 */
package com.nordalor.dsedu.module.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityPayItem;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.utils.StringUtils;

import java.util.List;

public class SelectAdapter  extends BaseRecyclerAdapter<ActivityPayItem> implements
        BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Index of the chosen row. setDatas does not reset it, so after a refresh the same index is
     * highlighted and reported again.
     */
    private int mSelectPosition = 0;

    public SelectAdapter(Context context) {
        super(context, 0);
        // Registering itself means row clicks reach onItemClick below, which drives the selection.
        setOnItemClickListener(this);
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }


    @Override
    public void setDatas(List<ActivityPayItem> datas) {
        super.setDatas(datas);
        if (mCallBack != null){
            // Reports the selection for the new data, e.g. the first item on the first load, since
            // the index starts at 0.
            mCallBack.onSelect(getItem(mSelectPosition));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(mInflater.inflate(R.layout.view_event_registration_dialog_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, ActivityPayItem data, int position) {
        if (!(viewHolder instanceof BaseRecyclerViewHolder)) {
            return;
        }
        if (data == null) {
            return;
        }
        BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) viewHolder;
        TextView mTvOldPrice = (TextView) holder.getView(R.id.view_tv_dialog_old_price);
        View view = holder.getView(R.id.view_ll_dialog_title);
        TextView mTvNowPrice = (TextView) holder.getView(R.id.view_tv_dialog_now_price);
        // The struck-through price appears only when getFrontMoney differs from getMoney; when
        // they are equal, only the current price is shown.
        if (data.getFrontMoney() != data.getMoney()) {
            mTvOldPrice.setVisibility(View.VISIBLE);
        } else {
            mTvOldPrice.setVisibility(View.GONE);
        }

        // Prices use the withdraw_yuan format, and the ¥ sign is shrunk to 0.8 of the text size.
        String pricePix = mContext.getString(R.string.withdraw_yuan, StringUtils.format2(data.getMoney()));
        SpannableString spannableString = new SpannableString(pricePix);
        StringUtils.setRelativeSize(spannableString, pricePix, "¥", 0.8f);

        mTvOldPrice.setText(spannableString);

        TextPaint textPaint = mTvOldPrice.getPaint();
        if (textPaint != null) {
            textPaint.setAntiAlias(true);
            // setFlags replaces the paint flags, so strike-through and anti-aliasing are set
            // together here. The strike-through marks getMoney as the old price.
            textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        // A getFrontMoney of 0 or less shows the common_pay_free label instead of a formatted
        // price.
        if (data.getFrontMoney() > 0) {
            String priceStr = mContext.getString(R.string.withdraw_yuan, StringUtils.format2(data.getFrontMoney()));

            SpannableString priceSpanString = new SpannableString(priceStr);
            StringUtils.setRelativeSize(priceSpanString, priceStr, "¥", 0.8f);

            mTvNowPrice.setText(priceSpanString);
        } else {
            mTvNowPrice.setText(R.string.common_pay_free);
        }

        holder.setText(R.id.view_tv_dialog_title, data.getDescription());

        // The selection is drawn on the title container on every bind, so after a redraw the
        // highlight follows mSelectPosition.
        if (mSelectPosition == position) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // A click on the row already selected does nothing, so CallBack only hears of changes.
        if (position == mSelectPosition){
            return;
        }
        mSelectPosition = position;
        ActivityPayItem item = getItem(position);
        // notifyDataSetChanged is inside the null check. Without a CallBack, the index changes but
        // rows are not redrawn until some other refresh.
        if (mCallBack != null) {
            mCallBack.onSelect(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the ActivityPayItem chosen by a click or reported after setDatas.
     */
    public interface  CallBack{
         public void onSelect(ActivityPayItem item);
    }

}
