/*
 * Binds a PersonalItem into a row holding a text and an icon, inflating the row through view
 * binding without attaching it to the parent, since the RecyclerView attaches it itself.
 */
package com.nordalor.dsedu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.databinding.ItemPersonalBinding;
import com.nordalor.dsedu.entry.PersonalItem;

public class PersonalBinder extends QuickViewBindingItemBinder<PersonalItem, ItemPersonalBinding> {

    @Override
    public void convert(BinderVBHolder<ItemPersonalBinding> holder, PersonalItem item) {
        ItemPersonalBinding viewBinding = holder.getViewBinding();
        viewBinding.getRoot().getContext();
        viewBinding.tvText.setText(item.getTitle());
        // getImgRes is used directly as a drawable resource id.
        viewBinding.ivImg.setImageResource(item.getImgRes());
    }

    @Override
    public ItemPersonalBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ItemPersonalBinding.inflate(inflater, parent, false);
    }
}
