/*
 * Binds a RetrainingOffLineItem into an offline-session card showing the cover, title, date range,
 * a status label, a period badge and a sign-up button. State 0 counts as over: the label shows the
 * over text and is disabled, and the sign-up button is hidden. Any other state shows the
 * processing text and the button. Tapping sign-up opens the event registration details for the
 * item's id with the flag set to true.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.RetrainingOffLineItem;
import com.nordalor.dsedu.databinding.ItemRetrainingOfflineBinding;
import com.nordalor.dsedu.module.activity.EventRegistrationDetailsActivity;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;

import java.text.MessageFormat;

public class RetrainingOffBinder extends QuickViewBindingItemBinder<RetrainingOffLineItem, ItemRetrainingOfflineBinding> {

    @Override
    public void convert(BinderVBHolder<ItemRetrainingOfflineBinding> binderVBHolder, RetrainingOffLineItem bean) {
        ItemRetrainingOfflineBinding viewBinding = binderVBHolder.getViewBinding();
        Context context = viewBinding.getRoot().getContext();
        ImageLoaderUtil.loadImage(Glide.with(context), viewBinding.viewIvLogo, bean.getCover());
        viewBinding.viewTvTitle.setText(bean.getTitle());
        // Both ends are formatted to year-month-day only, and the string resource takes the begin
        // date and then the end date as its two arguments.
        String begin = DateUtils.convert2String(bean.getBeginTime(), "yyyy-MM-dd");
        String end = DateUtils.convert2String(bean.getEndTime(), "yyyy-MM-dd");
        viewBinding.viewTvTime.setText(String.format(context.getString((R.string.activity_tv_time)), begin, end));
        boolean isOver = bean.getState() == 0;
        viewBinding.viewTvState.setText(context.getString(isOver ? R.string.activity_over : R.string.activity_processing));
        viewBinding.viewTvState.setEnabled(!isOver);

        // MessageFormat inserts the period number into "第{0}期". Numeric arguments are formatted
        // with digit grouping, so a period of 1000 would appear as 1,000.
        viewBinding.rtvOnlineStatus.setText(MessageFormat.format("第{0}期", bean.getCampPeriods().getPeriods()));
        // The badge background is chosen by regType alone: 1 gets the first color and any other
        // value gets the second.
        viewBinding.rtvOnlineStatus.getHelper().setBackgroundColorNormal(bean.getRegType() == 1 ? 0xFFF3B554 : 0xFFE26144);
        viewBinding.tvSignUp.setVisibility(isOver ? View.GONE : View.VISIBLE);
        // The listener is attached whether or not the button is visible; while the button is
        // hidden it receives no taps.
        viewBinding.tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventRegistrationDetailsActivity.show(view.getContext(), bean.getId(), true);
            }
        });
    }

    @Override
    public ItemRetrainingOfflineBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemRetrainingOfflineBinding.inflate(layoutInflater, viewGroup, false);
    }
}
