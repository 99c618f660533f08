/*
 * Lists the lessons of one book so the user can pick one. Each row binds an AudioItem and toggles
 * a lock icon and a punch label from its ifVIP flag. The adapter is its own click listener:
 * tapping a selectable lesson returns it to the calling activity as the result and closes that
 * activity.
 */
package com.nordalor.dsedu.module.camp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.utils.Utils;

public class SelectBookItemAdapter extends BaseRecyclerAdapter<AudioItem> implements BaseRecyclerAdapter.OnItemClickListener {

    private BookItem mCampItem;

    public SelectBookItemAdapter(Context context, BookItem campItem) {
        super(context, 0);
        // Registering here means every instance handles its own taps in onItemClick without
        // outside wiring.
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

        // Both calls test ifVIP == -1 with opposite flags, so the lock icon and the punch label
        // always get opposite states. -1 is also the value onItemClick refuses.
        viewHolder.setGone(R.id.view_iv_camp_lock, item.ifVIP == -1);
        viewHolder.setGone(R.id.view_tv_camp_punch, item.ifVIP != -1);
    }

    @Override
    public void onItemClick(View v, int position, long id) {
        AudioItem item = getItem(position);
        // A null item, or one with ifVIP -1, only shows a toast; no result is set and the screen
        // stays open.
        if (item == null || item.ifVIP == -1) {
            Utils.showToast(R.string.common_book_not_listener_toast);
            return;
        }
        // A result is delivered only when the adapter was built with an Activity context;
        // otherwise the tap does nothing. The receiver must read the lesson with the same
        // "audioItem" key.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;

            Intent resultIntent = new Intent();
            resultIntent.putExtra("audioItem", item);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }
}
