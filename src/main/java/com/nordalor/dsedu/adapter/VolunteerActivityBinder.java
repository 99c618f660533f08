/*
 * Binds a VolunteerItem into a volunteer activity card showing the cover, title, start date, an
 * activity-kind tag and a status badge based on the user's sign-up. Colours and labels come from
 * two codes, the item's volunteer kind and the sign-up state, each mapped inline. Tapping the card
 * opens VolunteerDetailsActivity with the whole bean.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.VolunteerDetailsActivity;
import com.nordalor.dsedu.data.VolunteerItem;
import com.nordalor.dsedu.databinding.ItemVolunteerActivityBinding;
import com.nordalor.dsedu.utils.DateUtils;

public class VolunteerActivityBinder extends QuickViewBindingItemBinder<VolunteerItem, ItemVolunteerActivityBinding> {

    @Override
    public void convert(BinderVBHolder<ItemVolunteerActivityBinding> holder, final VolunteerItem bean) {
        ItemVolunteerActivityBinding viewBinding = holder.getViewBinding();
        final Context context = viewBinding.getRoot().getContext();

        // A light grey ColorDrawable placeholder fills the cover until Glide finishes loading.
        Glide.with(context).load(bean.getCover()).
                apply(RequestOptions.placeholderOf(new ColorDrawable(Color.parseColor("#e1e1e1"))))
                .into(viewBinding.ivCoverImg);
        viewBinding.tvTitle.setText(bean.getTitle());

        String startTime = DateUtils.convert2String(bean.getBeginTime(), "yyyy-MM-dd");
        viewBinding.tvTime.setText("开始时间: " + startTime);

        //volunteer 1常规活动 2公益活动
        int volunteer = bean.getVolunteer();
        viewBinding.tvType.setVisibility(volunteer == 0 ? View.GONE : View.VISIBLE);
        viewBinding.tvType.setText(volunteer == 1 ? "常规活动" : volunteer == 2 ? "公益活动" : "");
        viewBinding.tvType.setTextColor(Color.parseColor(volunteer == 1 ? "#F2B441" : "#F24141"));
        viewBinding.tvType.getHelper().setBackgroundColorNormal(Color.parseColor(volunteer == 1 ? "#1AF2B441" : "#F9E9E9"));



        VolunteerItem.VolunteerSignUpDTO volunteerSignUpDTO = bean.getVolunteerSignUp();
        //volunteerSignUp null申请 0申请中 1待服务 其他未入选
        if (volunteerSignUpDTO == null){
            viewBinding.tvStatus.setText("申请");
            viewBinding.tvStatus.setTextColor(Color.WHITE);
            viewBinding.tvStatus.getHelper().setBackgroundColorNormal(Color.parseColor("#F2B441"));
        }else {
            int state = volunteerSignUpDTO.getState();
            viewBinding.tvStatus.setText(state == 0 ? "申请中" : (state == 1 ? "待服务" : "未入选"));

            int bgColor = Color.parseColor((state == 0) ? "#BCBCBC" : (state == 1) ? "#F4254F" : "#f7f8fc");
            viewBinding.tvStatus.getHelper().setBackgroundColorNormal(bgColor);
            viewBinding.tvStatus.setTextColor(Color.parseColor((state == 0 || state == 1) ? "#ffffff" : "#c1c1c1"));
        }


        viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The whole card opens the details screen whatever the sign-up state.
                VolunteerDetailsActivity.start(context, bean);
            }
        });
    }

    @Override
    public ItemVolunteerActivityBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemVolunteerActivityBinding.inflate(layoutInflater, parent, false);
    }
}
