/*
 * Binds a VolunteerItem into an application-history card showing the cover, title, start date, the
 * applied job, and a button and hint that depend on the sign-up state. Participated items swap the
 * text lines to show the job and any reward coupon. Tapping opens the reward screen for
 * participated items and the details screen for other sign-ups. The last item in the binder's data
 * gets extra bottom spacing.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.VolunteerDetailsActivity;
import com.nordalor.dsedu.VolunteerRewardActivity;
import com.nordalor.dsedu.data.VolunteerItem;
import com.nordalor.dsedu.databinding.ItemVolunteerApplyHistoryBinding;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.DateUtils;

public class VolunteerApplyHistoryBinder extends QuickViewBindingItemBinder<VolunteerItem, ItemVolunteerApplyHistoryBinding> {

    @Override
    public void convert(BinderVBHolder<ItemVolunteerApplyHistoryBinding> holder, final VolunteerItem bean) {
        ItemVolunteerApplyHistoryBinding viewBinding = holder.getViewBinding();
        final Context context = viewBinding.getRoot().getContext();


        Glide.with(context).load(bean.getCover()).
                apply(RequestOptions.placeholderOf(new ColorDrawable(Color.parseColor("#e1e1e1"))))
                .into(viewBinding.rivCoverImg);
        viewBinding.tvTitle.setText(bean.getTitle());

        String startTime = DateUtils.convert2String(bean.getBeginTime(), "yyyy-MM-dd");
        viewBinding.tvTime.setText("开始时间: " + startTime);

        // A missing sign-up leaves the job line with only its prefix; the job line is made visible
        // on every bind because the state 3 branch may have hidden it on a recycled view.
        String level = "工作岗位: " + (bean.getVolunteerSignUp() != null ? bean.getVolunteerSignUp().getVolunteer() : "");
        viewBinding.tvJob.setText(level);
        viewBinding.tvJob.setVisibility(View.VISIBLE);

        //  0申请中 1待服务 2未入选 3已参与
        VolunteerItem.VolunteerSignUpDTO volunteerSignUpDTO = bean.getVolunteerSignUp();
        if (volunteerSignUpDTO != null){
            int state = volunteerSignUpDTO.getState();

            viewBinding.rtvBtn.setVisibility(View.VISIBLE);
            // Each listed state sets the button's text and colours and the hint's visibility. A
            // state outside 0 to 3 matches no case, so the button stays visible with whatever it
            // held before.
            switch (state){
                case 0://0 申请中
                    viewBinding.rtvBtn.setText("申请中");
                    viewBinding.tvText.setVisibility(View.VISIBLE);
                    viewBinding.rtvBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#F7F8FC"));
                    viewBinding.rtvBtn.setTextColor(Color.parseColor("#C2C1C1"));
                    viewBinding.tvText.setText("请耐心等待哦");
                    break;
                case 1://1待服务
                    viewBinding.rtvBtn.setText("打卡签到");
                    viewBinding.tvText.setVisibility(View.GONE);
                    viewBinding.rtvBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#F2B441"));
                    viewBinding.rtvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 2://2 未入选
                    viewBinding.rtvBtn.setText("未入选");
                    viewBinding.tvText.setVisibility(View.VISIBLE);
                    viewBinding.rtvBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#bcbcbc"));
                    viewBinding.rtvBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    viewBinding.tvText.setText("别灰心，继续努力！");
                    break;
                // Participated rows move the job into the time line and show the coupon in the job
                // line only for kind 1 with a coupon name. For example, coupon name A with count 2
                // shows Ax2, with the x2 highlighted red.
                case 3://3已参与

                    viewBinding.tvText.setVisibility(View.GONE);
                    viewBinding.rtvBtn.setText(bean.getVolunteer() == 1 ? "查看奖励" : "查看详情");
                    viewBinding.tvTime.setText("工作岗位: " + bean.getVolunteerSignUp().getVolunteer());

                    VolunteerItem.VolunteerGradeDTO volunteerGradeDTO = bean.getVolunteerGrade();
                    String couponsName = volunteerGradeDTO.getCouponsName();
                    if (bean.getVolunteer() == 1 && couponsName != null) {
                        CommonUtil.setHighLight(viewBinding.tvJob, couponsName + "x" + volunteerGradeDTO.getCouponsCount(), "x" + volunteerGradeDTO.getCouponsCount(), Color.parseColor("#F62626"));
                    } else {
                        viewBinding.tvJob.setVisibility(View.GONE);
                    }

                    viewBinding.rtvBtn.getHelper().setBackgroundColorNormal(Color.parseColor("#F2B441"));
                    viewBinding.rtvBtn.setTextColor(Color.parseColor("#FFFFFF"));

                    break;
            }
        }else {
            viewBinding.rtvBtn.setVisibility(View.GONE);
            viewBinding.tvText.setVisibility(View.GONE);
        }

        // The item whose index equals the last position gets a 16dp bottom margin and every other
        // row gets 0, so the list ends with spacing; indexOf uses equals, so equal beans resolve
        // to the first match.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewBinding.getRoot().getLayoutParams();
        if (getData().size() > 0 && getData().indexOf(bean) == getData().size() -1){
            layoutParams.bottomMargin = ConvertUtils.dp2px(context,16f);
        }else {
            layoutParams.bottomMargin = ConvertUtils.dp2px(context,0f);
        }

        viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sign-up is read again at click time; state 3 opens the reward screen, other
                // states open the details screen, and items without a sign-up ignore the click.
                VolunteerItem.VolunteerSignUpDTO volunteerSignUpDTO = bean.getVolunteerSignUp();
                //volunteerSignUp  0申请 1待服务 2/未入选 3已参与
                if (volunteerSignUpDTO != null){
                    if (volunteerSignUpDTO.getState() == 3){
                        VolunteerRewardActivity.start(context,bean);
                    }else {
                        VolunteerDetailsActivity.start(context, bean);
                    }
                }
            }
        });

    }

    @Override
    public ItemVolunteerApplyHistoryBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return ItemVolunteerApplyHistoryBinding.inflate(layoutInflater, parent, false);
    }
}
