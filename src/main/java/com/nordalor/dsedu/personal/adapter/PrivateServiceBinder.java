/*
 * Fills one row of the user's private service list from a service record. The title and cover
 * image come from its registration, followed by the trainer text, a status label with its text
 * colour, and the start date. The label and the colour come from two parallel chains over the same
 * service state, so a new state must be added to both. Tapping the row opens the details screen
 * for that record's id.
 */
package com.nordalor.dsedu.personal.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.databinding.ItemMyPrivateServiceBinding;
import com.nordalor.dsedu.personal.activity.MyPrivateServiceDetailsActivity;
import com.nordalor.dsedu.personal.bean.PrivateServiceBean;
import com.nordalor.dsedu.personal.util.PrivateConstant;
import com.nordalor.dsedu.utils.DateUtils;

public class PrivateServiceBinder extends QuickViewBindingItemBinder<PrivateServiceBean, ItemMyPrivateServiceBinding> {
    @Override
    public void convert(BinderVBHolder<ItemMyPrivateServiceBinding> holder, PrivateServiceBean privateServiceBean) {
        ItemMyPrivateServiceBinding binding = holder.getViewBinding();

        // The registration is dereferenced directly, so every bound record must have one.
        PrivateServiceBean.RegistrationBean registration = privateServiceBean.getRegistration();
        binding.tvName.setText(registration.getTitle());
        // Glide is tied to the row's context, and loading into the same ImageView replaces any
        // earlier request made for a recycled row.
        Glide.with(binding.getRoot().getContext()).load(registration.getCover()).into(binding.ivCoverImg);

        binding.tvTeacher.setText(privateServiceBean.getTrain());

        int serviceState = privateServiceBean.getServiceState();
        String statusType;
        if (serviceState == PrivateConstant.STATE_WAIT_SERVICE) {
            statusType = "待服务";
        } else if (serviceState == PrivateConstant.STATE_IN_SERVICE) {
            statusType = "服务中";
        } else if (serviceState == PrivateConstant.STATE_FINISH_SERVICE) {
            statusType = "已结束";
        } else {
            // Any state other than the three constants gets this label, not only a stopped
            // service.
            statusType = "已中止";
        }

        String color;
        if (serviceState == PrivateConstant.STATE_WAIT_SERVICE) {
            color = "#f56a6a";
        } else if (serviceState == PrivateConstant.STATE_IN_SERVICE) {
            color = "#386fbd";
        } else if (serviceState == PrivateConstant.STATE_FINISH_SERVICE) {
            color = "#72bc09";
        } else {
            // This fallback colour pairs with the fallback label chosen above for the same unknown
            // states.
            color = "#f6821f";
        }
        binding.tvStatus.setTextColor(Color.parseColor(color));

        binding.tvStatus.setText(statusType);

        // A null start time means the service has not begun, so placeholder text is shown instead
        // of formatting a date.
        String startTime = privateServiceBean.getStartTime() != null ? DateUtils.convert2String(privateServiceBean.getStartTime(), "yyyy-MM-dd") : "未开始";
        binding.tvTime.setText(startTime);

        // The listener is replaced on every bind, so a recycled row always opens the record it
        // currently shows.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPrivateServiceDetailsActivity.start(view.getContext(), privateServiceBean.getId());
            }
        });
    }

    @Override
    public ItemMyPrivateServiceBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        // false leaves attaching the view to the RecyclerView, which adds item views itself.
        return ItemMyPrivateServiceBinding.inflate(layoutInflater, viewGroup, false);
    }
}
