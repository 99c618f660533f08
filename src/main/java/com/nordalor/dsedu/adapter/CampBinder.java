/*
 * Binds one training camp card with its cover, summary, formatted join count, title and price
 * prefixed by the yuan sign. Tapping the card opens the camp detail screen unless the camp state
 * is 2, in which case only a toast appears.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.databinding.ItemCampBinding;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.Utils;

public class CampBinder extends QuickViewBindingItemBinder<CampItem, ItemCampBinding> {
    @Override
    public void convert(BinderVBHolder<ItemCampBinding> holder, CampItem bean) {
        final ItemCampBinding binding = holder.getViewBinding();
        final Context context = binding.getRoot().getContext();

        ImageLoaderUtil.loadImage(Glide.with(binding.ivImg.getContext()), binding.ivImg, bean.getCover());
        binding.tvAuthor.setText(bean.getSummary());
        // The join count goes through Utils.getFormatedCount before it is inserted into the
        // participant-number string.
        binding.tvJoinCount.setText(context.getString(R.string.training_camp_participate_number, Utils.getFormatedCount(context, bean.getJoinCount())));
        binding.tvTitle.setText(bean.getTitle());
        // The real price is printed as-is after the currency sign, so a real price of 99 renders
        // as ￥99.
        binding.tvPrice.setText(String.format("￥%s", bean.getRealPrice()));

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only state 2 blocks navigation. Every other state value, including unexpected
                // ones, opens the detail screen with the camp id and title.
                if (bean.getState() != 2) {
                    TrainingCampDetailsActivity.show(context, bean.getId(), bean.getTitle());
                } else {
                    Utils.showToast(MainApplication.getInstance().getString(R.string.camps_state_ovel));
                }
            }
        });
    }

    @NonNull
    @Override
    public ItemCampBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemCampBinding.inflate(layoutInflater, parent, false);
    }
}
