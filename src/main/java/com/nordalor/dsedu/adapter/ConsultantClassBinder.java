/*
 * Binds a CampItem into a course card showing the cover via ImageLoaderUtil, the title, the
 * summary in the author field, the original price after a ￥ sign and a join count ending in 人报名. A
 * tap opens GrowSelfDetailsActivity with the item's id, unless the item's state is 2, in which
 * case a camps_state_ovel toast is shown instead.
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
import com.nordalor.dsedu.databinding.ItemConsultantClassBinding;
import com.nordalor.dsedu.mvp.ui.GrowSelfDetailsActivity;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Utils;

public class ConsultantClassBinder extends QuickViewBindingItemBinder<CampItem, ItemConsultantClassBinding> {

    @Override
    public void convert(BinderVBHolder<ItemConsultantClassBinding> holder, final CampItem bean) {
        ItemConsultantClassBinding binding = holder.getViewBinding();
        // The Glide manager is tied to the row's own context.
        ImageLoaderUtil.loadImage(Glide.with(binding.getRoot().getContext()),binding.ivImg, bean.getCover());
        binding.tvTitle.setText(bean.getTitle());
        binding.tvAuthor.setText(bean.getSummary());
        // The price text is built by string concatenation, so it shows whatever the value's string
        // form is, with no number formatting.
        binding.tvPrice.setText("￥" + bean.getOriginalPrice());
        binding.tvJoinCount.setText(bean.getJoinCount() + "人报名");


        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is checked at tap time against the bound bean; state 2 blocks
                // navigation.
                if (bean.getState() != 2) {
                    // The binder's getContext() supplies the context for starting the screen, and
                    // 6 is passed through unchanged with the camp id.
                    GrowSelfDetailsActivity.start(getContext(), 6, bean.getId());
                } else {
                    Utils.showToast(MainApplication.getInstance().getString(R.string.camps_state_ovel));
                }
            }
        });
    }

    //这里创建ViewBinding
    @Override
    public ItemConsultantClassBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because the adapter attaches the inflated row itself.
        return ItemConsultantClassBinding.inflate(inflater, parent, false);
    }
}
