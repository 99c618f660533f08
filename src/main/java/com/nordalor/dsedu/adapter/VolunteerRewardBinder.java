package com.nordalor.dsedu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.data.VolunteerItem;
import com.nordalor.dsedu.data.VolunteerRewardItem;
import com.nordalor.dsedu.databinding.ItemVolunteerRewardBinding;
import com.nordalor.dsedu.utils.DateUtils;

/**
 * One reward (or check-in) row of a volunteer activity. The row names the activity it belongs
 * to and its date, both from the activity given to the binder.
 */
public class VolunteerRewardBinder extends QuickViewBindingItemBinder<VolunteerRewardItem, ItemVolunteerRewardBinding> {

    private final VolunteerItem mVolunteerItem;

    public VolunteerRewardBinder(VolunteerItem volunteerItem) {
        mVolunteerItem = volunteerItem;
    }

    @Override
    public void convert(BinderVBHolder<ItemVolunteerRewardBinding> holder, VolunteerRewardItem bean) {
        ItemVolunteerRewardBinding vb = holder.getViewBinding();
        if (mVolunteerItem == null) {
            return;
        }
        vb.tvTitle.setText(mVolunteerItem.getTitle());
        vb.tvTime.setText(DateUtils.convert2String(mVolunteerItem.getBeginTime(), "yyyy-MM-dd"));
    }

    @Override
    public ItemVolunteerRewardBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemVolunteerRewardBinding.inflate(layoutInflater, parent, false);
    }
}
