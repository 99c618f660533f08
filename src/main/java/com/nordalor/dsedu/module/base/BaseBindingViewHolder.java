package com.nordalor.dsedu.module.base;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;

/**
 * BaseRecyclerViewHolder for a data-binding row layout.
 */
public class BaseBindingViewHolder extends BaseRecyclerViewHolder {

    private ViewDataBinding mBinding;

    /**
     * Binds the row at once: the adapter then puts the holder into the row's tag, where the
     * binding layout's tag was.
     */
    public BaseBindingViewHolder(View itemView) {
        super(itemView);
        if (itemView.getTag() instanceof String) {
            mBinding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * The binding of the row. The row layout must be a data-binding layout.
     */
    public ViewDataBinding getBinding() {
        if (mBinding == null) {
            mBinding = DataBindingUtil.getBinding(itemView);
            if (mBinding == null) {
                mBinding = DataBindingUtil.bind(itemView);
            }
        }
        return mBinding;
    }
}
