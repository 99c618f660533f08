/*
 * Lists the lessons of one camp so the user can pick one, gated on the camp's start-day flag and
 * each lesson's practiceCard. Binding sets the lock and punch-label visibility, plus the label's
 * text, background and color, from those values and the item's color field. On a tap, a camp whose
 * start-day flag is 0 shows a toast. A lesson with practiceCard above 0 is returned to the calling
 * activity. Any other lesson shows a lock toast.
 */
package com.nordalor.dsedu.module.camp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.Utils;

public class SelectCampItemAdapter extends BaseRecyclerAdapter<AudioItem> implements BaseRecyclerAdapter.OnItemClickListener {

    private CampItem mCampItem;

    public SelectCampItemAdapter(Context context, CampItem campItem) {
        super(context, 0);
        setOnItemClickListener(this);
        mCampItem = campItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = mInflater.inflate(R.layout.view_select_camp_item_item, parent, false);
        return new BaseBindingViewHolder(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, AudioItem item, int position) {
        if (!(holder instanceof BaseBindingViewHolder)) {
            return;
        }
        if (item == null) {
            return;
        }

        BaseBindingViewHolder viewHolder = (BaseBindingViewHolder) holder;
        ViewDataBinding itemBinding = viewHolder.getBinding();
        if (itemBinding != null) {
            itemBinding.setVariable(BR.audioItem, item);
            itemBinding.executePendingBindings();
        }

        // The lock and label flags are exact negations of each other. A lesson counts as open only
        // when practiceCard > 0 and the camp is null or has a nonzero start-day flag. Example:
        // practiceCard 2 with getIfStartDay() 0 gives true for the lock and false for the label.
        viewHolder.setGone(R.id.view_iv_camp_lock, item.practiceCard <= 0 || (mCampItem != null && mCampItem.getIfStartDay() == 0));
        viewHolder.setGone(R.id.view_tv_camp_punch, item.practiceCard > 0 && (mCampItem == null || mCampItem.getIfStartDay() != 0));
        // A positive color value selects the practiced text, no background and item_text8. Zero or
        // a negative value selects the go-check-out text, the card background and item_text4.
        viewHolder.setText(R.id.view_tv_camp_punch, item.color > 0 ? mContext.getString(R.string.common_practiced) : mContext.getString(R.string.common_go_check_out));
        viewHolder.setBackgroundRes(R.id.view_tv_camp_punch, item.color > 0 ? 0 : R.drawable.bk_select_camp_card_style);
        viewHolder.setTextColor(R.id.view_tv_camp_punch, ContextCompat.getColor(item.color > 0 ? mContext : mContext, item.color > 0 ? R.color.item_text8 : R.color.item_text4));
    }

    @Override
    public void onItemClick(View v, int position, long id) {
        AudioItem item = getItem(position);
        // The camp check runs before the item check, so even a null item in a camp with start-day
        // flag 0 shows the unopened toast.
        if (mCampItem != null && mCampItem.getIfStartDay() == 0) {
            Utils.showToast(R.string.camp_unopened_mssage);
            return;
        }
        if (item != null) {
            if (item.practiceCard > 0) {
                // The lesson is returned under "audioItem" with RESULT_OK only when the context is
                // an Activity; otherwise the tap has no effect.
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("audioItem", item);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                }
            } else {
                Utils.showToast(R.string.check_in_end_time_lock);
            }
        }
    }
}
