/*
 * Binds a CampItem into an ItemGrowSelfBinding row for a QuickViewBinding multi-type adapter.
 * onCreateViewBinding inflates the row, and convert loads the cover and sets a tap handler. On
 * tap, the handler opens GrowSelfDetailsActivity with code 5 and the item id, or shows a toast
 * when the item state is 2.
 */
package com.nordalor.dsedu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.databinding.ItemGrowSelfBinding;
import com.nordalor.dsedu.mvp.ui.GrowSelfDetailsActivity;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Utils;

public class GrowSelfBinder extends QuickViewBindingItemBinder<CampItem, ItemGrowSelfBinding> {

    @Override
    public void convert(BinderVBHolder<ItemGrowSelfBinding> holder, CampItem bean) {
        ItemGrowSelfBinding vb = holder.getViewBinding();
        ImageLoaderUtil.loadImage(Glide.with(vb.getRoot().getContext()), vb.ivImg, bean.getCover());
        vb.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 2 blocks navigation; every other value, including 0 and negatives,
                // opens the details screen.
                if (bean.getState() != 2) {
                    GrowSelfDetailsActivity.start(getContext(), 5, bean.getId());
                } else {
                    Utils.showToast(MainApplication.getInstance().getString(R.string.camps_state_ovel));
                }
            }
        });
    }

    @Override
    public ItemGrowSelfBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        // Passing false leaves attaching to the RecyclerView while still using the parent's layout
        // params.
        return ItemGrowSelfBinding.inflate(layoutInflater, parent, false);
    }
}
