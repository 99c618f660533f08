/*
 * Binds a VolunteerJobItem into a selectable job row, where the item's select flag drives both the
 * text view's selected state and the check icon.
 */
package com.nordalor.dsedu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.VolunteerJobItem;
import com.nordalor.dsedu.databinding.ItemApplyJobBinding;

public class VolunteerJobBinder extends QuickViewBindingItemBinder<VolunteerJobItem, ItemApplyJobBinding> {

    @Override
    public void convert(BinderVBHolder<ItemApplyJobBinding> holder, VolunteerJobItem bean) {
        ItemApplyJobBinding viewBinding = holder.getViewBinding();
        viewBinding.getRoot().getContext();
        viewBinding.tvJob.setText(bean.getName());
        // Selection is read from the bean at bind time, so after its flag changes the row must be
        // rebound before the icon and text state update.
        viewBinding.tvJob.setSelected(bean.isSelect());
        viewBinding.ivImg.setImageResource(bean.isSelect()? R.drawable.icon_choose_selected : R.drawable.icon_choose_normal);
    }

    @Override
    public ItemApplyJobBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemApplyJobBinding.inflate(layoutInflater, parent, false);
    }
}
