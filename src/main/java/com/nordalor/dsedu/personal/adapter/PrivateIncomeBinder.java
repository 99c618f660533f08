/*
 * Binds one income record to a row of an income list. The adapter calls onCreateViewBinding to
 * inflate the row, then calls convert for each record to fill labelled text fields from the record
 * and its nested user and registration objects. The numeric type sets both the type label and the
 * sign shown before the amount. The divider is hidden on the row whose record is last in the
 * adapter's data list.
 */
package com.nordalor.dsedu.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.databinding.ItemPrivateIncomeBinding;
import com.nordalor.dsedu.personal.bean.PrivateIncomeBean;
import com.nordalor.dsedu.utils.DateUtils;

import java.text.MessageFormat;

public class PrivateIncomeBinder extends QuickViewBindingItemBinder<PrivateIncomeBean, ItemPrivateIncomeBinding> {
    @Override
    public void convert(BinderVBHolder<ItemPrivateIncomeBinding> holder, PrivateIncomeBean privateIncomeBean) {
        ItemPrivateIncomeBinding binding = holder.getViewBinding();

        // indexOf returns -1 for an absent item, and for an empty list size() - 1 is also -1, so
        // the size check keeps that case from counting as the last row.
        if (getData().size() > 0 && getData().indexOf(privateIncomeBean) == getData().size() - 1) {
            binding.viewLine.setVisibility(View.GONE);
        } else {
            binding.viewLine.setVisibility(View.VISIBLE);
        }

        binding.tvId.setText(MessageFormat.format("流水ID：{0}", privateIncomeBean.getId()));
        // The nested user and registration objects are read without null checks, so each record
        // bound here must carry both.
        binding.tvUser.setText(MessageFormat.format("相关用户：{0}", privateIncomeBean.getPrivateEducationUser().getName()));
        binding.tvServiceType.setText(MessageFormat.format("服务类型：{0}", privateIncomeBean.getRegistration().getTitle()));

        String incomeType;
        // Types 1 to 4 each get their own label, and any other value, including 0, falls through
        // to the catch-all label.
        if (privateIncomeBean.getType() == 1) {
            incomeType = "基础服务费";
        } else if (privateIncomeBean.getType() == 2) {
            incomeType = "绩效考核";
        } else if (privateIncomeBean.getType() == 3) {
            incomeType = "转化";
        } else if (privateIncomeBean.getType() == 4) {
            incomeType = "退款";
        } else {
            incomeType = "其他";
        }
        binding.tvIncomeType.setText(MessageFormat.format("流水类型：{0}", incomeType));

        String time = DateUtils.convert2String(privateIncomeBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        binding.tvTime.setText(MessageFormat.format("时间：{0}", time));
        // Only type 4, the one labelled as a refund, gets a minus sign; every other type, unknown
        // ones included, gets a plus.
        binding.tvIncome.setText(MessageFormat.format("{0}{1}", privateIncomeBean.getType() == 4 ? "-" : "+", privateIncomeBean.getMoney()));
    }

    @Override
    public ItemPrivateIncomeBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return ItemPrivateIncomeBinding.inflate(layoutInflater, viewGroup, false);
    }
}
