/*
 * Adapter for sign-up entries. Each row inflates camp_sign_up_list_item, and binding hands the
 * CampOrderInfoItem to the row's data binding, which fills the views from the layout's
 * expressions.
 */
package com.nordalor.dsedu.module.camp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nordalor.dsedu.BR;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampOrderInfoItem;
import com.nordalor.dsedu.module.base.BaseBindingViewHolder;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

public class CampSignUpAdapter extends BaseRecyclerAdapter<CampOrderInfoItem> {

    public CampSignUpAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.camp_sign_up_list_item, parent, false);
        return new BaseBindingViewHolder(view);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, CampOrderInfoItem item, int position) {
        // A holder of any other type, or a null item, is left unbound instead of causing an
        // exception.
        if (!(holder instanceof BaseBindingViewHolder)) {
            return;
        }
        if (null == item) {
            return;
        }

        BaseBindingViewHolder viewHolder = (BaseBindingViewHolder) holder;
        ViewDataBinding itemBinding = viewHolder.getBinding();
        if (itemBinding != null) {
            itemBinding.setVariable(BR.campOrderInfoItem, item);
            // Binding runs at once instead of being deferred, so a recycled row does not keep
            // showing the previous item's values while scrolling.
            itemBinding.executePendingBindings();
        }
    }

}
