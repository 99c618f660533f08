/*
 * Binds a RetrainingOnlineItem into an online-course card and forwards sign-up taps to an optional
 * OnItemClickListener set through setOnItemClickListener. When period data is present, the title
 * gets a highlighted period suffix. The date range uses the Chinese year-month-day form, and the
 * price is always the fixed free text. The last item in the adapter's data gets a 16dp bottom
 * margin, and all other items get zero.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.data.RetrainingOnlineItem;
import com.nordalor.dsedu.databinding.ItemRetrainingOnlineBinding;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DateUtils;

import java.text.MessageFormat;

public class RetrainingOnlineBinder extends QuickViewBindingItemBinder<RetrainingOnlineItem, ItemRetrainingOnlineBinding> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(BinderVBHolder<ItemRetrainingOnlineBinding> binderVBHolder, RetrainingOnlineItem bean) {
        ItemRetrainingOnlineBinding viewBinding = binderVBHolder.getViewBinding();
        Context context = viewBinding.getRoot().getContext();
        viewBinding.tvTitle.setText(bean.getTitle());
        // Without campPeriods, the plain title set above stays. With it, the title is replaced by
        // the title plus a suffix: for example, period 3 gives "-3期 ", and the trailing space is
        // part of the highlighted text.
        if (bean.getCampPeriods() != null) {
            int periods = bean.getCampPeriods().getPeriods();
            String p = "-" + periods + "期 ";
            CommonUtil.setHighLight(viewBinding.tvTitle, bean.getTitle() + p, p, 0xFFFEB745);
        }
        String begin = DateUtils.convert2String(bean.getBeginTime(), "yyyy年MM月dd日");
        String end = DateUtils.convert2String(bean.getEndTime(), "yyyy年MM月dd日");
        viewBinding.tvTime.setText(MessageFormat.format("{0} - {1}", begin, end));
        viewBinding.tvPrice.setText("免费");

        RecyclerView.LayoutParams rootViewParams = (RecyclerView.LayoutParams) viewBinding.getRoot().getLayoutParams();
        // indexOf matches by equals and returns the first hit, so a bean that appears twice
        // matches its earlier position and gets no margin. The else branch resets the margin so a
        // recycled card does not keep 16dp.
        if (getData().size() > 0 && getData().indexOf(bean) == getData().size() - 1) {
            rootViewParams.bottomMargin = ConvertUtils.dp2px(context, 16);
        } else {
            rootViewParams.bottomMargin = ConvertUtils.dp2px(context, 0);
        }

        viewBinding.tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives taps. While it is null, taps are dropped.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClk(bean);
                }
            }
        });
    }

    @Override
    public ItemRetrainingOnlineBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemRetrainingOnlineBinding.inflate(layoutInflater, viewGroup, false);
    }

    /**
     * The callback receives the bean bound to the card whose sign-up button was tapped.
     */
    public interface OnItemClickListener {
        void onItemClk(RetrainingOnlineItem item);
    }
}
