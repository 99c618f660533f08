/*
 * Binds a TitleItem into a header row, setting its text and giving every title except the one at
 * position 0 a 10dp top margin that separates it from the content above.
 */
package com.nordalor.dsedu.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseViewHolder;
import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.utils.ConvertUtils;

public class TitleViewHolder extends BaseViewHolder {
    private View mView;
    private TextView mTitleView;
    public TitleViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mTitleView = mView.findViewById(R.id.view_tv_title);
    }

    @Override
    public void update(Object data, int pos, int viewType, boolean payLoads) {
        // Data that is not a TitleItem is ignored, and the view keeps whatever it showed before.
        if(!(data instanceof TitleItem)){
            return;
        }
        TitleItem titleItem = (TitleItem) data;
        mTitleView.setText(titleItem.getTitle());

        // Fresh params are created on every bind, so a recycled view moved to position 0 loses the
        // margin it had elsewhere.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = ConvertUtils.dp2px(mContext,10);
        if (pos != 0){
            lp.setMargins(0, leftMargin, 0, 0);
        }else {
            lp.setMargins(0, 0, 0, 0);
        }
        mTitleView.setLayoutParams(lp);

    }
}
