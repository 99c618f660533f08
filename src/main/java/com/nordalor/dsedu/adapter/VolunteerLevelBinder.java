/*
 * Binds a VolunteerLevelItem into one row of a level table showing its sort number, name and
 * upgrade count, with background colours alternating by the item's index.
 */
package com.nordalor.dsedu.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.data.VolunteerLevelItem;
import com.nordalor.dsedu.databinding.ItemLevelBinding;

public class VolunteerLevelBinder extends QuickViewBindingItemBinder<VolunteerLevelItem, ItemLevelBinding> {

    @Override
    public void convert(BinderVBHolder<ItemLevelBinding> holder, VolunteerLevelItem bean) {
        ItemLevelBinding viewBinding = holder.getViewBinding();
        viewBinding.getRoot().getContext();

        // Numbers go through String.valueOf so setText receives text and not an int resource id.
        viewBinding.tvLevel.setText(String.valueOf(bean.getSort()));
        viewBinding.tvName.setText(bean.getName());
        viewBinding.tvUpCount.setText(String.valueOf(bean.getUpgrade()));

        // Striping follows the bean's index in the binder's data rather than the adapter position.
        // Even indexes are white and odd ones light grey, so indexes 0, 1 and 2 give white, grey,
        // white; equal beans resolve to the first match.
        int index = getData().indexOf(bean);
        viewBinding.llContainer.setBackgroundColor(index % 2 == 0 ? Color.WHITE : Color.parseColor("#F5F5F5"));


        viewBinding.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public ItemLevelBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemLevelBinding.inflate(layoutInflater, parent, false);
    }
}
