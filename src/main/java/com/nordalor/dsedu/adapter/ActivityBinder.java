/*
 * Binds an activity item into a list row and forwards row and share clicks to an optional
 * TiOnItemClickListener. Besides the cover, title and date range, it marks the activity as over or
 * in progress and labels and colors it by registration type. When setIsFromPayPage(true) has been
 * called, it also shows the price and hides the share button. Both setters only store a field that
 * convert reads, so they affect rows bound after the call.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.TiOnItemClickListener;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.databinding.ViewNewActivityCenterItemBinding;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.ImageLoaderUtil;

/**
 * 活动中心
 */
public class ActivityBinder extends QuickViewBindingItemBinder<ActivityItem, ViewNewActivityCenterItemBinding> {

    private TiOnItemClickListener<ActivityItem> mOnItemClickListener;
    /**
     * Read during convert. When true, the price is shown and the share button is hidden.
     */
    private boolean mIsFromPayPage;

    @Override
    public void convert(BinderVBHolder<ViewNewActivityCenterItemBinding> holder, ActivityItem bean) {
        final ViewNewActivityCenterItemBinding binding = holder.getViewBinding();
        final Context context = binding.getRoot().getContext();
        ImageLoaderUtil.loadImage(Glide.with(context), binding.viewIvLogo, bean.getCover());
        binding.viewTvTitle.setText(bean.getTitle());
        String beginTime = DateUtils.convert2String(bean.getBeginTime(), "yyyy-MM-dd");
        String endTime = DateUtils.convert2String(bean.getEndTime(), "yyyy-MM-dd");
        binding.viewTvTime.setText(String.format(context.getString(R.string.activity_tv_time), beginTime, endTime));
        // State 0 means the activity is over; any other value counts as in progress. The state
        // view is disabled when the activity is over.
        boolean isOver = bean.getState() == 0;
        binding.viewTvState.setText(context.getString(isOver ? R.string.activity_over : R.string.activity_processing));
        binding.viewTvState.setEnabled(!isOver);

        if (mIsFromPayPage) {
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.viewIvShare.setVisibility(View.GONE);
            binding.tvPrice.setText(String.format("￥%s", bean.getMoney()));
        }

        int regType = bean.getRegType();
        // Registration types 1 and 6 each get their own label and background color; every other
        // type falls back to the 线下 label and its color.
        binding.rtvOnlineStatus.setText(regType == 1 ? "线上" : regType == 6 ? "私教" : "线下");
        binding.rtvOnlineStatus.getHelper().setBackgroundColorNormal(regType == 1 ? 0xFFF3B554 : regType == 6 ? 0xFF6990D1 : 0xFFE26144);

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The index is looked up with indexOf at click time, so it reflects the item's
                    // current place in the data, or -1 if the item is gone. A row click reports
                    // the logo view as the clicked view.
                    mOnItemClickListener.onItemClick(binding.viewIvLogo, getData().indexOf(bean), bean);
                }
            }
        });

        binding.viewIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // A share click reports the share view, so the listener can tell it apart from
                    // a row click.
                    mOnItemClickListener.onItemClick(binding.viewIvShare, getData().indexOf(bean), bean);
                }
            }
        });
    }

    @Override
    public ViewNewActivityCenterItemBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ViewNewActivityCenterItemBinding.inflate(layoutInflater, parent, false);
    }


    public void setOnItemClickListener(TiOnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setIsFromPayPage(boolean isFromPayPage) {
        mIsFromPayPage = isFromPayPage;
    }
}
