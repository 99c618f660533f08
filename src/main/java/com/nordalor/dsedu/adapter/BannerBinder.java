/*
 * Renders banner cards in a list and sends a tapped banner to a screen chosen by its numeric type.
 * convert loads the image with a grey placeholder, sizes each card to half of the usable screen
 * width and attaches a click listener that calls startAction. startAction logs a click event and
 * then checks the type against a fixed set of values. A type outside that set does nothing beyond
 * the logged event.
 */
package com.nordalor.dsedu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.nordalor.dsedu.AudioDetailsActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.VolunteerCenterActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.databinding.ItemBannerBinding;
import com.nordalor.dsedu.module.activity.EventRegistrationDetailsActivity;
import com.nordalor.dsedu.module.home.TrainingCampDetailsActivity;
import com.nordalor.dsedu.module.home.TrainingCampListActivity;
import com.nordalor.dsedu.module.instructor.InstructorListActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.mvp.ui.GrowSelfDetailsActivity;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

public class BannerBinder extends QuickViewBindingItemBinder<Entities.Banner, ItemBannerBinding> {

    @Override
    public void convert(BinderVBHolder<ItemBannerBinding> holder, Entities.Banner banner) {
        final ItemBannerBinding binding = holder.getViewBinding();
        Context context = binding.getRoot().getContext();
        // The same flat grey drawable serves as both the loading placeholder and the error image,
        // so a failed load looks the same as one still in progress.
        Drawable placeholder = new ColorDrawable(Color.parseColor("#e1e1e1"));
        Glide.with(context)
                .load(banner.image)
                .apply(new RequestOptions().error(placeholder).placeholder(placeholder))
                .into(binding.ivImage);

        // For example, on a 1080 px wide screen where 54 dp is 162 px, width is 918 and each card
        // gets 459 px, so two cards fill the screen less the fixed 54 dp.
        int width = ConvertUtils.getScreenWidth()- ConvertUtils.dp2px(context, 54);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
        // Only the card found last in the data gets an 18 dp right margin. Every other card has
        // the margin reset to 0, which matters because recycled views keep the layout params of
        // the item they showed before.
        if(getData().indexOf(banner) == getData().size()-1){
            layoutParams.rightMargin = ConvertUtils.dp2px(context, 18);
        } else {
            layoutParams.rightMargin = 0;
        }
        layoutParams.width = width/2;

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAction(banner);
            }
        });
    }

    /**
     * Each branch only starts another screen or the WeChat mini-program. Types 1, 2, 6, 11 and 12
     * pass projectId on, type 3 uses url, and the other types use neither field.
     */
    private void startAction(Entities.Banner banner) {
        UmengUtils.onEvent(getContext(), "click_banner");
        if (banner.type == 9) {
            TrainingCampListActivity.show(getContext(), 4);
        } else if (banner.type == 8) {
            VipRechargeActivity.show(getContext());
        }else if (banner.type == 6) {
            AudioDetailsActivity.PracticeAduioShow(getContext(), banner.projectId);
        } else if (banner.type == 1) {
            AudioDetailsActivity.bookShow(getContext(), new BookItem(banner.projectId));
        } else if (banner.type == 2) {
            AudioDetailsActivity.audioShow(getContext(), new AudioItem(banner.projectId));
        }else if(banner.type==3) {
            // URL encoding can throw a checked exception. Any failure in this branch is caught and
            // only printed, so the tap then has no visible effect.
            try {
                String APP_ID = "YOUR_WECHAT_APP_ID";
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), APP_ID);
                // Without the WeChat app installed, the branch shows a toast and returns before
                // building a request.
                if (!api.isWXAppInstalled()) {
                    Utils.showToast(R.string.login_install_wechat);
                    return;
                }
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                // The banner URL is passed URL-encoded as a query parameter of the mini-program
                // path. When url is empty, no path is set on the request.
                if (!TextUtils.isEmpty(banner.url))
                    req.path = "pages/send/send?url=" + URLEncoder.encode(banner.url,"UTF-8");  //小程序页面路径，带上 banner 的链接参数
                req.miniprogramType = 0;//0 正式版
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(banner.type == 10){
            InstructorListActivity.show(getContext());
        }else if(banner.type == 11) {
            TrainingCampDetailsActivity.show(getContext(), banner.projectId, "");
        }else if(banner.type == 12){
            EventRegistrationDetailsActivity.show(getContext(), banner.projectId);
        }else if(banner.type == 13){
            // Types 13 to 16 open the same detail screen with the arguments 4 to 7, in that order.
            GrowSelfDetailsActivity.start(getContext(), 4);
        }else if(banner.type == 14){
            GrowSelfDetailsActivity.start(getContext(), 5);
        }else if(banner.type == 15){
            GrowSelfDetailsActivity.start(getContext(), 6);
        }else if(banner.type == 16){
            GrowSelfDetailsActivity.start(getContext(), 7);
        }else if(banner.type == 17) {
            Intent intent = new Intent(getContext(), VolunteerCenterActivity.class);
            getContext().startActivity(intent);
        }
    }

    @NonNull
    @Override
    public ItemBannerBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return ItemBannerBinding.inflate(layoutInflater, parent, false);
    }
}
