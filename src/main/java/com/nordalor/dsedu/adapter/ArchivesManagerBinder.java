/*
 * Binds one consultation-archive row: it fills the name, the creation date and a status label, and
 * its click handler opens a web page for that record. The status text and the colour both come
 * from comparing the item's state with "1", so every other state value shows the second label in
 * red.
 */
package com.nordalor.dsedu.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.WebActivity;
import com.nordalor.dsedu.data.ArchivesManagerItem;
import com.nordalor.dsedu.databinding.ItemArchivesManagerBinding;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;

public class ArchivesManagerBinder extends QuickViewBindingItemBinder<ArchivesManagerItem, ItemArchivesManagerBinding> {
    @Override
    public void convert(BinderVBHolder<ItemArchivesManagerBinding> holder, ArchivesManagerItem item) {
        // Only the date part of the creation time is shown, formatted as year-month-day.
        String time = DateUtils.convert2String(item.getCreateTime(), "yyyy-MM-dd");
        ItemArchivesManagerBinding binding = holder.getViewBinding();
        binding.tvName.setText(item.getName());
        binding.tvTime.setText(time);
        binding.tvStatus.setText(item.getState().equals("1")?"进行中":"已结束");
        binding.tvStatus.setTextColor(Color.parseColor(item.getState().equals("1")?"#42AE55":"#E32C2E"));
        // Each click builds two addresses. url puts the record id and the current user id on the
        // default base URL, and webUrl is a fixed read-only address holding only the record id.
        // Both go to WebActivity together with the value 3.
        binding.getRoot().setOnClickListener(v -> {
            String webUrl =  String.format("https://portal.example/yc-portal/applyOffline/?#/consult/psychology/id/%s/readonly/1",item.getId());
            String url = HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline?#/consult/psychology/id/" + item.getId() + "/uid/" + AccountUtils.getUserId();
            WebActivity.show(binding.getRoot().getContext(), url, "咨询档案",
                    3, webUrl);
        });
    }

    @NonNull
    @Override
    public ItemArchivesManagerBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemArchivesManagerBinding.inflate(layoutInflater, parent, false);
    }
}
