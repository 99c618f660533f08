/*
 * Binds an activity item into a card. It sets the card's right margin, loads the cover through
 * Glide, shows the title and a yyyy-MM-dd begin-end range, and opens
 * EventRegistrationDetailsActivity with the item's id when the card is clicked.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.databinding.ItemActiveCenterBinding;
import com.nordalor.dsedu.module.activity.EventRegistrationDetailsActivity;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;

public class ActiveCenterBinder extends QuickViewBindingItemBinder<ActivityItem, ItemActiveCenterBinding> {

    @Override
    public void convert(BinderVBHolder<ItemActiveCenterBinding> holder, ActivityItem bean) {
        final ItemActiveCenterBinding binding = holder.getViewBinding();
        final Context context = binding.getRoot().getContext();
        // The margin is set on every bind because holders are reused. A card bound as the last
        // item gets 16dp, so the same holder must be reset to 10dp when it later shows another
        // position. "Last" compares the bean's adapter position with the size of the binder's
        // data.
        RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams) binding.getRoot().getLayoutParams());
        if(getAdapter().getItemPosition(bean) == getData().size()-1){//最后一个，右边距16dp
            params.rightMargin = ConvertUtils.dp2px(16F);
        }else {//其他位置，右边距10dp
            params.rightMargin = ConvertUtils.dp2px(10F);
        }
        ImageLoaderUtil.loadImage(Glide.with(context), binding.ivImg, bean.getCover());
        binding.tvTitle.setText(bean.getTitle());
        String beginTime = DateUtils.convert2String(bean.getBeginTime(), "yyyy-MM-dd");
        String endTime = DateUtils.convert2String(bean.getEndTime(), "yyyy-MM-dd");
        binding.viewTvTime.setText(String.format(binding.viewTvTime.getContext().getString(R.string.activity_tv_time), beginTime, endTime));

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the bean captured in this bind, so it opens the item the card
                // currently shows.
                EventRegistrationDetailsActivity.show(v.getContext(),bean.getId());
            }
        });

    }

    @Override
    public ItemActiveCenterBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemActiveCenterBinding.inflate(layoutInflater, parent, false);
    }
}
