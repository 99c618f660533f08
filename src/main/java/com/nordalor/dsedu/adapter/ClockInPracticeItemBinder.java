/*
 * Draws ClockInPracticeItem rows with a title, a creation date shown as 时间： followed by a
 * yyyy年MM月dd日 date, and the content. Tapping a row starts ClockInActivity for a result, passing
 * the camp course and registration id fixed at construction together with the tapped record.
 */
package com.nordalor.dsedu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.ClockInActivity;
import com.nordalor.dsedu.data.CampCourseItem;
import com.nordalor.dsedu.data.ClockInPracticeItem;
import com.nordalor.dsedu.databinding.ItemClockInPracticeBinding;
import com.nordalor.dsedu.utils.DateUtils;

/**
 * 打卡记录
 */
public class ClockInPracticeItemBinder extends QuickViewBindingItemBinder<ClockInPracticeItem, ItemClockInPracticeBinding> {
    /**
     * One course object is shared by every row this binder draws and goes into each click's
     * intent.
     */
    private CampCourseItem mCampCourseItem;

    private int mRegistrationId;

    public ClockInPracticeItemBinder(CampCourseItem campCourseItem,int registrationId) {
        mCampCourseItem = campCourseItem;
        this.mRegistrationId = registrationId;
    }

    @Override
    public void convert(final BinderVBHolder<ItemClockInPracticeBinding> holder, final ClockInPracticeItem bean) {
        ItemClockInPracticeBinding binding=holder.getViewBinding();
        // Precondition: this context is cast to Activity on click, so the list must be inflated
        // from an Activity context.
        final Context context = binding.getRoot().getContext();
        binding.tvTitle.setText(bean.getTitle());
        // createTime is formatted through DateUtils.convert2String with a year-month-day pattern.
        String time = DateUtils.convert2String(bean.getCreateTime(), "yyyy年MM月dd日");
        binding.tvTime.setText(String.format("时间：%s",time));
        binding.tvContent.setText(bean.getContent());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras use the keys CampCourseItem, ClockInPracticeItem and registrationId.
                // Request code 100 is what the host Activity receives back with the result.
                Intent intent = new Intent(context, ClockInActivity.class);
                intent.putExtra("CampCourseItem",mCampCourseItem);
                intent.putExtra("ClockInPracticeItem",bean);
                intent.putExtra("registrationId",mRegistrationId);
                ((Activity) context).startActivityForResult(intent,100);
            }
        });
    }

    @Override
    public ItemClockInPracticeBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because the list adds the row to its parent itself.
        return ItemClockInPracticeBinding.inflate(inflater,parent,false);
    }
}
