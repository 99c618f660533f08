/*
 * Binds a ranked list of statistics items, using each row's list position as its rank. Data
 * binding fills in the item fields. The adapter then sets the rank number, a gradient on that
 * number, a crown for the top three, the time in minutes and the points. It registers itself as
 * the header callback.
 */
package com.nordalor.dsedu.module.record.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.StatisticsItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.StringUtils;

public class StatisticsAdapter extends BaseRecyclerAdapter<StatisticsItem> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {
    public StatisticsAdapter(Context context) {
        super(context, 1);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_instructor_statistics_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, StatisticsItem item, int position) {
        if (!(holder instanceof BaseBindingViewHolder)) {
            return;
        }
        // Holders of other types and null items are skipped without binding.
        if (item == null){
            return;
        }

        BaseBindingViewHolder mHolder = (BaseBindingViewHolder) holder;
        ViewDataBinding binding = mHolder.getBinding();
        if (binding != null) {
            binding.setVariable(BR.statisticsItem, item);
            // Applies the variable at once rather than on the next frame, so the bound values are
            // in place during this call.
            binding.executePendingBindings();
        }
        int startColor;
        int endColor;
        TextView vrank = (TextView) mHolder.getView(R.id.view_tv_item_ranking);
        TextView vcredit = (TextView) mHolder.getView(R.id.view_tv_item_credit);
        TextView vstate = (TextView) mHolder.getView(R.id.view_tv_item_state);
        ImageView igCrown = (ImageView) mHolder.getView(R.id.view_iv_item_ranking);
        // Rank is one-based: position 0 shows 1.
        vrank.setText(String.valueOf(position + 1));
        // Positions 0 to 2 each get their own colour pair and crown image, and every later row
        // gets flat grey with a hidden crown. Every branch sets the crown's visibility, so a
        // recycled holder never keeps a crown from a top-three row.
        switch (position){

            case 0:{
                startColor = Color.parseColor("#fedb51");
                endColor = Color.parseColor("#ffc82c");
                igCrown.setVisibility(View.VISIBLE);
                igCrown.setBackgroundResource(R.drawable.crown_yellow);
                break;
            }
            case 1:{
                startColor = Color.parseColor("#cac9ca");
                endColor = Color.parseColor("#afafaf");
                igCrown.setVisibility(View.VISIBLE);
                igCrown.setBackgroundResource(R.drawable.crown_silver);
                break;
            }
            case 2:{
                startColor = Color.parseColor("#f8d3b3");
                endColor = Color.parseColor("#e2b692");
                igCrown.setVisibility(View.VISIBLE);
                igCrown.setBackgroundResource(R.drawable.crown_copper);
                break;
            }
            default:{
                startColor = Color.parseColor("#999999");
                endColor = Color.parseColor("#999999");
                // INVISIBLE, unlike GONE, keeps the crown's space, so the row layout does not
                // shift.
                igCrown.setVisibility(View.INVISIBLE);
                break;
            }

        }
        TextPaint tp = vrank.getPaint();
        // The gradient runs vertically from the top of the text down one text height, and CLAMP
        // holds the end colour beyond that. The shader stays on the paint, so it is replaced on
        // every bind.
        tp.setShader(new LinearGradient(0,0,0, tp.getTextSize(),startColor,endColor, Shader.TileMode.CLAMP));
        // The score is multiplied by 60 and truncated, so 1.5 gives 90 and 0.999 gives 59.
        int minutes = (int)(item.getLiveLearningScore() * 60);
        vstate.setText(mContext.getString(R.string.time_duration_minutes, String.valueOf(minutes)));
        // Redraws the rank so the new shader is used, because changing the paint alone does not
        // redraw.
        vrank.invalidate();
        vcredit.setText(mContext.getString(R.string.common_full_marks_credit, StringUtils.format3(item.getPoints())));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // The header needs RecyclerView layout params to fill the list width. A null header gets
        // no params.
        if (mHeaderView != null) {
            mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
