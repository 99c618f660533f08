/*
 * Shows the integer plan ids 1, 2 and 3 as selectable cards. Each id maps to a card-type label and
 * a price in yuan, and the card whose id equals mSelectId is drawn as selected. Calling
 * setSelectId moves the highlight by redrawing every row.
 */
package com.nordalor.dsedu.module.vip.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.StringUtils;

public class WelfareAdapter extends BaseRecyclerAdapter<Integer> {

    /**
     * Plan id 1 starts selected, so that card is highlighted before any setSelectId call.
     */
    private int mSelectId = 1;

    public WelfareAdapter(Context context) {
        super(context, 0);
    }

    public void setSelectId(int selectId){
        mSelectId = selectId;
        // Every row is rebound because the position of the previously selected row is not tracked.
        notifyDataSetChanged();
    }

    public int getSelectId(){
        return mSelectId;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_vip_welfare_list_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Integer item, int position) {
        if (!(holder instanceof BaseBindingViewHolder)) return;
        if (item == null) return;
        BaseBindingViewHolder baseBindingViewHolder = (BaseBindingViewHolder) holder;
        String vipType = "";
        String money = "¥";
        // An id outside 1–3 keeps an empty label and a price string of just "¥".
        switch (item) {
            case 1:
                vipType = "年卡";
                money += "399";
                break;
            case 2:
                vipType = "季卡";
                money += "129";
                break;
            case 3:
                vipType = "月卡";
                money += "49";
                break;
        }

        View viewLl = baseBindingViewHolder.getView(R.id.view_ll_vip_content);
        // The Integer item is unboxed here, and the null check above keeps that from throwing.
        if (mSelectId == item) {
            viewLl.setSelected(true);
        } else {
            viewLl.setSelected(false);
        }

        baseBindingViewHolder.setText(R.id.view_tv_vip_type, vipType);
        SpannableString spannableString = new SpannableString(money);
        // For example, item 2 gives "¥129", and the helper gets "¥" and 0.5f to size that sign
        // against the whole text.
        StringUtils.setRelativeSize(spannableString, money, "¥", 0.5f);
        baseBindingViewHolder.setText(R.id.view_tv_vip_money, spannableString);
    }


}
