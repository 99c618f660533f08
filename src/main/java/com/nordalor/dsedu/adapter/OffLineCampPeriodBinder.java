/*
 * Renders one offline camp session row with its date, its name and an attendance state, and routes
 * taps according to that state. Every row shares the CampCourseItem given to the constructor. It
 * supplies the latitude, longitude and sign range used for sign-in and is forwarded whole to the
 * practice list. convert turns the item's type code into button text, tag text, tag visibility,
 * tag colour and the button's enabled state in one pass.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.ClockInPracticeListActivity;
import com.nordalor.dsedu.SignInActivity;
import com.nordalor.dsedu.data.CampCourseItem;
import com.nordalor.dsedu.data.OffLineCampPeriodItem;
import com.nordalor.dsedu.databinding.ItemCampPeriodBinding;
import com.nordalor.dsedu.utils.DateUtils;

public class OffLineCampPeriodBinder extends QuickViewBindingItemBinder<OffLineCampPeriodItem, ItemCampPeriodBinding> {

    private CampCourseItem mCampCourseItem;

    public OffLineCampPeriodBinder(CampCourseItem campCourseItem) {
        mCampCourseItem = campCourseItem;
    }

    @Override
    public void convert(BinderVBHolder<ItemCampPeriodBinding> holder, OffLineCampPeriodItem item) {
        ItemCampPeriodBinding viewBinding = holder.getViewBinding();
        Context context = viewBinding.getRoot().getContext();

        // 数据显示
        String start = DateUtils.convert2String(item.getBeginTime(), "yyyy年MM月dd日");
        viewBinding.tvTime.setText(start);
        viewBinding.tvTeacher.setText(item.getName());
        // 0 签到 1 打卡 2 迟到 3 缺勤 4 未签到
        int type = item.getType();
        String btnStr = "未签到";
        if (type == 1 || type == 2) {
            btnStr = "去打卡";
        } else if (type == 0) {
            btnStr = "去签到";
        }
        viewBinding.rtvBtn.setText(btnStr);
        viewBinding.rtvTag.setVisibility(type == 0 || type == 4 ? View.GONE : View.VISIBLE);
        String tagStr = "缺勤";
        if (type == 1) {
            tagStr = "正常";
        } else if (type == 2) {
            tagStr = "迟到";
        }
        viewBinding.rtvTag.setText(tagStr);
        viewBinding.rtvBtn.setEnabled(!(type == 4 || type == 3));
        // 正常显示淡黄色 其余显示红色
        if (type == 1) {
            viewBinding.rtvTag.getHelper().setBackgroundColorNormal(Color.parseColor("#FCDFAC"));
        } else {
            viewBinding.rtvTag.getHelper().setBackgroundColorNormal(Color.parseColor("#e16144"));
        }

        // The click handler sits on the row root rather than the button, so the button's enabled
        // state does not affect it. Only codes 0, 1 and 2 start an activity, and any other code
        // makes the tap do nothing. The lambda captures this binding's type, item and context, so
        // a recycled row gets a fresh handler on each convert.
        viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    SignInActivity.start(context, item.getRegistrationId(), mCampCourseItem.getLatitude(), mCampCourseItem.getlongitude(), mCampCourseItem.getSignRange());
                } else if (type == 1 || type == 2) {
                    ClockInPracticeListActivity.start(context, item.getId(), mCampCourseItem);
                }
            }
        });
    }

    @Override
    public ItemCampPeriodBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return ItemCampPeriodBinding.inflate(inflater, parent, false);
    }
}
