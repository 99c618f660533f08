/*
 * Binds each LeaderApplyItem into its row through data binding, then sets the edit button's
 * visibility from the item's state and registers the button for clicks. The base adapter is built
 * with ONLY_FOOTER and supplies mInflater and the click handling.
 */
package com.nordalor.dsedu.module.agent.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.LeaderApplyItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

/**
 * Rows of the user's agent applications. A row still being filled in (state 0) shows its edit
 * button, whose taps reach the item click listener with the button's id.
 */
public class LeaderRecorderAdapter extends BaseRecyclerAdapter<LeaderApplyItem> {

    public LeaderRecorderAdapter(Context context) {
        super(context, ONLY_FOOTER);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaseBindingViewHolder(mInflater.inflate(R.layout.view_leader_recorder_list_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, LeaderApplyItem item, int position) {
        // Rows with other holder types and null items are left untouched.
        if (!(viewHolder instanceof BaseBindingViewHolder) || item == null) {
            return;
        }
        BaseBindingViewHolder holder = (BaseBindingViewHolder) viewHolder;
        ViewDataBinding binding = holder.getBinding();
        if (binding != null) {
            binding.setVariable(BR.leaderApplyItem, item);
            // Runs the binding now rather than on the next frame, so a recycled row does not show
            // the previous item's values.
            binding.executePendingBindings();
        }
        holder.setGone(R.id.view_btn_go_edit, item.getState() == 0);
        // Registered on every bind, whatever the item's state.
        holder.addOnClickListener(R.id.view_btn_go_edit);
    }
}
