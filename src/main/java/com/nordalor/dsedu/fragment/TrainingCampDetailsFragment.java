/*
 * Runs the training camp detail screen: it shows camp data from the view model, hosts a three-page
 * pager switched by a custom tab strip, and drives sign-up and WeChat payment. initData builds the
 * tabs, then changedData reads the arguments, installs the pager adapter and starts loading. The
 * first submit click creates the registration bar and asks the view model for sign-up data, and
 * the CampPayBean observer then fills and shows the bar. Confirming creates an order whose
 * WeChatItem either finishes at once (status "2") or starts WeChat pay, which reports back through
 * onPayResult. goCode ends the flow using the shared camp, period and bar fields.
 */
package com.nordalor.dsedu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampOrderInfoItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.data.CouponItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.databinding.FragmentTrainingCampDetailsBinding;
import com.nordalor.dsedu.event.CampPaySuccessEvent;
import com.nordalor.dsedu.module.agent.fragment.AgentIntroductionTipsFragment;
import com.nordalor.dsedu.module.camp.CampSignUpActivity;
import com.nordalor.dsedu.module.coupon.ChooseCouponActivity;
import com.nordalor.dsedu.module.home.RegistrationSuccessfulActivity;
import com.nordalor.dsedu.module.home.fragment.CampDetailsContentFragment;
import com.nordalor.dsedu.module.home.viewmodel.TrainingCampDetailsViewModel;
import com.nordalor.dsedu.module.home.widget.PurchaseRegistrationBar;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmFragment;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.utils.ImageLoaderUtil;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 训练营详情页面
 */
public class TrainingCampDetailsFragment extends BaseMvvmFragment<FragmentTrainingCampDetailsBinding, TrainingCampDetailsViewModel>
        implements PayEntry.OnPayListener{

    /**
     * Camp id read from the "key_jump_id" argument, 0 when absent; passed to the view model, the
     * pager adapter and the sign-up list screen.
     */
    private int mCid;
    private int mType;
    /**
     * Created lazily on the first submit click and then reused, so purchaseShow and the coupon
     * result do nothing before that click.
     */
    private PurchaseRegistrationBar mPurchaseRegistrationBar;
    /**
     * Once non-null, a submit click re-shows the bar without asking for sign-up data again;
     * cleared in onDestroy.
     */
    private CampPayBean mCampPayBean;
    /**
     * Set from the bar on each confirm click, even when nothing is selected; goCode reads customer
     * data from it for the success screen.
     */
    private CampPayBean.PeriodsListBean mPeriodsData;
    /**
     * Latest value from the view model; it can become null again, which makes goCode skip the
     * success screen.
     */
    private CampItem mCampItem;
    /**
     * Bound to the main looper so the delayed goCode runs on the UI thread; its callbacks are
     * dropped in onDestroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // titles
    private List<String> mTabList;
    /**
     * Kept in step with mTabList, so index i in both lists refers to the same tab.
     */
    private List<View> mCustomViewList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_training_camp_details;
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<TrainingCampDetailsViewModel> onBindViewModel() {
        return TrainingCampDetailsViewModel.class;
    }

    @Override
    protected void initObservable() {
        // Stores the item before the null check, so a null emission clears mCampItem and leaves
        // the old views as they are.
        mViewModel.getCampItemMutableLiveData().observe(this, new Observer<CampItem>() {
            @Override
            public void onChanged(CampItem campItem) {
                mCampItem = campItem;
                if(mCampItem == null){
                    return;
                }
                // Applies the binding right away, before the text views below are set by hand.
                mBinding.setCampItem(campItem);
                mBinding.executePendingBindings();

                mBinding.viewTvCampOriginalPrice.setText(getString(R.string.withdraw_yuan,
                        String.valueOf(campItem.getOriginalPrice())));
//              设置中划线并加清晰
                TextPaint paint = mBinding.viewTvCampOriginalPrice.getPaint();
                if(paint != null){
                    //抗锯齿
                    paint.setAntiAlias(true);
                    // setFlags replaces the whole flag set, so only strike-through and
                    // anti-aliasing stay on the original price.
                    paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }

                mBinding.viewTvCampPreferentialPrice.setText(getString(R.string.withdraw_yuan,
                        String.valueOf(campItem.getRealPrice())));

                // The formatted count is put into the sentence and then passed again to
                // Utils.setSearchTextColor with the item_text8 color for that substring.
                String formatedCount = Utils.getFormatedCount(getContext(), campItem.getJoinCount());
                String joinString = getString(R.string.training_camp_participate_learn,
                        formatedCount);
                SpannableString spannableString = new SpannableString(joinString);
                Utils.setSearchTextColor(spannableString, joinString, formatedCount,
                        ContextCompat.getColor(getContext(), R.color.item_text8));
                mBinding.viewTvCampParticipate.setText(spannableString);
            }
        });

        // The loading dialog is dismissed whatever the Boolean value is.
        mViewModel.getSubmitLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                dismissCommonLoadingDialog();
            }
        });

        mViewModel.getCampPayMutableLiveData().observe(this, new Observer<CampPayBean>() {
            @Override
            public void onChanged(CampPayBean campPayBean) {
                // Null results are ignored, so mCampPayBean keeps its previous value and the bar
                // is not shown.
                if(campPayBean == null){
                    return;
                }
                mCampPayBean = campPayBean;
                purchaseShow();
            }
        });

        mViewModel.getWeChatItemMutableLiveData().observe(this, new Observer<WeChatItem>() {
            @Override
            public void onChanged(WeChatItem weChatItem) {
                if(weChatItem == null){
                    return;
                }
                // Follows the same success path as a paid order, but without the 2500 ms delay
                // used in onPayResult.
                if(TextUtils.equals(weChatItem.getStatus(), "2")){//表示不需要支付
                    UmengUtils.onEvent(getContext(), "fukuan_chenggong");
                    goCode();
                } else{
                    goWechatPay(weChatItem);
                }
            }
        });

        mViewModel.getCampOrderInfoBeanMutableLiveData().observe(this, new Observer<Entities.CampOrderInfoBean>() {
            @Override
            public void onChanged(Entities.CampOrderInfoBean campOrderInfoBean) {
                // Fills at most three avatars: the first always, the second and third only when
                // the list is long enough. Unused slots keep what they already showed.
                if(campOrderInfoBean == null || campOrderInfoBean.items == null ||
                        campOrderInfoBean.items.size() <= 0){
                    return;
                }
                List<CampOrderInfoItem> items = campOrderInfoBean.items;
                ImageLoaderUtil.loadImage(Glide.with(mBinding.rivHead1.getContext()), mBinding.rivHead1,
                        items.get(0).getHeadIcon());
                if(items.size() > 1){
                    ImageLoaderUtil.loadImage(Glide.with(mBinding.rivHead2.getContext()), mBinding.rivHead2,
                            items.get(1).getHeadIcon());
                }

                if(items.size() > 2){
                    ImageLoaderUtil.loadImage(Glide.with(mBinding.rivHead3.getContext()), mBinding.rivHead3,
                            items.get(2).getHeadIcon());
                }
            }
        });
    }

    /**
     * Receives every status except "2". Status "0" ends with the server message as a toast, and
     * any other status opens WeChat pay.
     */
    private void goWechatPay(WeChatItem weChatItem) {
        if(weChatItem == null){
            return;
        }
        if(TextUtils.equals(weChatItem.getStatus(), "0")){//0表示报名出现点问题需要弹取提示
            dismissCommonLoadingDialog();
            if(!TextUtils.isEmpty(weChatItem.getMsg())){
                Utils.showToast(weChatItem.getMsg());
            }
            return;
        }

        // 走微信支付
        WeixinPayEntry weixinPayEntry = WeixinPayEntry.getInstance();
        // The pay result comes back through onPayResult, because initView registered this fragment
        // with the same singleton.
        if(weixinPayEntry.isAvilible()){
            weixinPayEntry.setModel(weChatItem);
            weixinPayEntry.pay();
        } else{
            Utils.showToast(R.string.login_install_wechat);
        }
    }

    @Override
    public void initView() {
        // Pages change only through onTabSelected. An offscreen limit of 3 with three pages keeps
        // every page alive.
        mBinding.viewCmapDetailsPager.setScrollEnabled(false);
        mBinding.viewCmapDetailsPager.setOffscreenPageLimit(3);

        mBinding.viewBtnCampSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟点击
                UmengUtils.onEvent(getContext(), "baoming_button");
                // Before sign-up data has arrived, this creates or refreshes the bar and requests
                // the data. Afterwards it only shows the bar again.
                if(mCampPayBean == null){
                    registrationInitialization();
                }else{
                    purchaseShow();
                }
            }
        });

        mBinding.viewTvCustomerTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentIntroductionTipsFragment.newInstance().show(getChildFragmentManager(),
                        "agentIntroductionTipsFragment");
            }
        });

        // Paired with unregisterListener in onDestroy, so the singleton stops calling back into
        // this fragment once it is destroyed.
        WeixinPayEntry.getInstance().registerListener(this);

        mBinding.viewCampPayMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCid <= 0){
                    return;
                }
                CampSignUpActivity.show(getContext(), mCid);
            }
        });

        mBinding.viewTvCampParticipate.setOnClickListener(getHeaderClkListener());

        mBinding.rivHead1.setOnClickListener(getHeaderClkListener());
        mBinding.rivHead2.setOnClickListener(getHeaderClkListener());
        mBinding.rivHead3.setOnClickListener(getHeaderClkListener());
    }

    /**
     * Builds a new listener on each call; every one opens the sign-up list for the current mCid.
     */
    private View.OnClickListener getHeaderClkListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CampSignUpActivity.show(getContext(), mCid);
            }
        };
    }

    /**
     * The confirm listener is attached only once, when the bar is first built, while the coupon
     * listener is set again on every call. Confirm checks name, then type, then period, and stops
     * at the first missing value with a toast. The phone number is not checked here.
     */
    private void registrationInitialization() {
        if(mPurchaseRegistrationBar == null){
            mPurchaseRegistrationBar = PurchaseRegistrationBar.delegation(getContext());
            mPurchaseRegistrationBar.setCommitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //友盟点击
                    UmengUtils.onEvent(getContext(), "queren_button");
                    String telData = mPurchaseRegistrationBar.getEditTelData();
                    String nameData = mPurchaseRegistrationBar.getNameData();
                    if(TextUtils.isEmpty(nameData)){
                        Utils.showToast(R.string.common_setting_edit_name);
                        return;
                    }

                    CampPayBean.TypeListBean typeData = mPurchaseRegistrationBar.getTypeData();

                    if(typeData == null){
                        Utils.showToast(getString(R.string.please_select_training_camp_type));
                        return;
                    }

                    mPeriodsData = mPurchaseRegistrationBar.getPeriodsData();
                    if(mPeriodsData == null){
                        Utils.showToast(getString(R.string.please_select_camp_period));
                        return;
                    }
                    CouponItem couponItem = mPurchaseRegistrationBar.getCouponItem();
                    // The order result arrives through the WeChatItem observer, which picks free
                    // completion or WeChat payment.
                    mViewModel.createCampOrder(telData, typeData.getId(),
                            mPeriodsData.getId(), couponItem, nameData);
                }
            });
        }

        // Request code 200 is matched in onActivityResult. The current coupon and camp id go along
        // so the chooser can show the existing choice.
        mPurchaseRegistrationBar.setSelectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChooseCouponActivity.class);
                CouponItem couponItem = mPurchaseRegistrationBar.getCouponItem();
                if(couponItem != null){
                    intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", couponItem);
                }
                if(mCampItem != null){
                    intent.putExtra("key_jump_id", mCampItem.getId());
                }
                startActivityForResult(intent, 200);
            }
        });

        // The reply arrives through the CampPayBean observer, which calls purchaseShow.
        mViewModel.getCampSignUp();
    }

    /**
     * Reloads the bar from the current camp and pay data each time before showing it.
     */
    private void purchaseShow() {
        if(mPurchaseRegistrationBar != null){
            mPurchaseRegistrationBar.initData(mCampItem, mCampPayBean, 0);
            mPurchaseRegistrationBar.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 200 carrying a CouponItem under "key_activity_result"
        // updates the bar's coupon.
        if(requestCode == 200 && resultCode == Activity.RESULT_OK && data != null){
            Serializable activityResult = data.getSerializableExtra("key_activity_result");
            if(activityResult instanceof CouponItem && mPurchaseRegistrationBar != null){
                CouponItem couponItem = (CouponItem) activityResult;
                mPurchaseRegistrationBar.setCouponItem(couponItem);
            }
        }
    }

    @Override
    public void initData() {

        // 分享工具类
        ShareUtils.getInstance().init(getActivity());

        mTabList = new ArrayList<>();
        mCustomViewList = new ArrayList<>();

        // Added before the tabs, so the automatic selection of the first tab added already applies
        // the selected style to it.
        mBinding.viewCmapDetailsTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();

                if (mBinding.viewCmapDetailsPager != null) {
                    mBinding.viewCmapDetailsPager.setCurrentItem(position, false);
                }

                // Restyles every tab on each selection. The loop returns at the first tab without
                // a custom view, which leaves the later tabs unstyled.
                for (int i = 0; i < mBinding.viewCmapDetailsTabs.getTabCount(); i++) {

                    TabLayout.Tab tabAt = mBinding.viewCmapDetailsTabs.getTabAt(i);
                    View customView = tabAt.getCustomView();
                    if (customView == null) {
                        return;
                    }

                    TextView title = customView.findViewById(R.id.tab_item_text);
                    View indicator = customView.findViewById(R.id.tab_item_indicator);

                    if (i == tab.getPosition()) {
                        // Selected tab: highlighted title color plus a visible indicator drawable.
                        // The others get a dark title and an INVISIBLE indicator, which still
                        // takes up its layout space.
                        title.setTextColor(0xfffeb745);
                        indicator.setBackgroundResource(R.drawable.ic_details_tab_item);
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        title.setTextColor(0xff222222);
                        indicator.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Clears any existing tabs first, so the strip holds exactly the entries of the string
        // array, in order, and tab positions match pager positions.
        mBinding.viewCmapDetailsTabs.removeAllTabs();
        String[] tabs = getResources().getStringArray(R.array.training_camp_details_tab_items);

        if (tabs != null) {
            for (int i = 0; i < tabs.length; i++) {
                addTab(tabs[i]);
            }
        }

        // 处理参数
        changedData(getArguments());

    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPause(getContext());
    }

    /**
     * Removing the handler callbacks cancels a pending delayed goCode, so no success screen opens
     * after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WeixinPayEntry.getInstance().unregisterListener(this);
        mHandler.removeCallbacksAndMessages(null);
        mCampPayBean = null;
        ShareUtils.getInstance().release();
    }

    /**
     * Public, so it can be called again with new extras. Each call builds a new adapter and
     * reloads from the network. Null extras change nothing and start no load.
     */
    public void changedData(Bundle extras) {
        if (extras == null) {
            return;
        }
        mCid = extras.getInt("key_jump_id", 0);
        mType = extras.getInt("KEY_JUMP_TYPE");
        String title = extras.getString("key_jump_title");
        if(!TextUtils.isEmpty(title)){

        }
        // The adapter keeps the cid it was built with, so a later id needs a new adapter, which
        // this method creates each time.
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getChildFragmentManager(), mCid);
        mBinding.viewCmapDetailsPager.setAdapter(myFragmentAdapter);
        mViewModel.setCid(mCid);
        mViewModel.initData(true);
    }

    /**
     * Retries the same full load used by changedData.
     */
    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        mViewModel.initData(true);
    }

    /**
     * Keeps the title list, the view list and the TabLayout appended in the same order.
     */
    public void addTab(String string) {
        mTabList.add(string);
        View customView = getTabView(getContext(), string);
        mCustomViewList.add(customView);
        mBinding.viewCmapDetailsTabs.addTab(mBinding.viewCmapDetailsTabs.newTab().setCustomView(customView));
    }

    /**
     * Inflating with a null parent drops the root view's layout_ attributes; the TabLayout gives
     * the view its own layout params.
     */
    public static View getTabView(Context context, String string) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_camp_details_tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_item_text);
        tv.setText(string);
        return view;
    }

    /**
     * The type argument is ignored. Codes other than 0, -1 and -2 fall through and leave the
     * loading dialog showing.
     */
    @Override
    public void onPayResult(int type, int code) {
        // 0 = 成功, -1 = 失败, -2 = 取消
        switch (code){
            case 0:
                UmengUtils.onEvent(getContext(), "fukuan_chenggong");
                // goCode runs 2500 ms later on the main looper, unless the fragment is destroyed
                // first. The loading dialog stays visible until then.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goCode();
                    }
                }, 2500);
                break;
            case -2:
                dismissCommonLoadingDialog();
                Utils.showToast(R.string.pay_cancel);
                break;
            case -1:
                dismissCommonLoadingDialog();
                Utils.showToast(R.string.pay_error);
                break;
        }
    }

    /**
     * Always dismisses the dialog and the bar and posts CampPaySuccessEvent. The success screen
     * opens only when a period was chosen and camp data is loaded.
     */
    private void goCode() {
        dismissCommonLoadingDialog();
        if(mPurchaseRegistrationBar != null){
            mPurchaseRegistrationBar.dismiss();
        }
        // 通知报名支付成功
        RxBus.getInstance().post(new CampPaySuccessEvent());

        if(mPeriodsData == null || mCampItem == null){
            return;
        }
        RegistrationSuccessfulActivity.show(getContext(), mPeriodsData.getCusCode(),
                mPeriodsData.getCustomer(),
                mPeriodsData.getCusTel(), mCampItem.getType());
    }

    /**
     * Maps page positions to content: 0 and 1 are CampDetailsContentFragment with that index, and
     * every other position is the comment fragment.
     */
    private static class MyFragmentAdapter extends FragmentStatePagerAdapter {

        private int mCid;

        public MyFragmentAdapter(@NonNull FragmentManager fm,int cid) {
            super(fm);
            mCid = cid;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return CampDetailsContentFragment.getInstance(mCid, 0);
                case 1:
                    return CampDetailsContentFragment.getInstance(mCid, 1);
                default:
                    // The comment page receives the camp id under "audio_id" together with
                    // practiceType 2.
                    DetailesCommentFragment detailesCommentFragment = new DetailesCommentFragment();
                    Bundle arguments = new Bundle();
                    arguments.putInt("audio_id", mCid);
                    arguments.putInt("practiceType", 2);
                    detailesCommentFragment.setArguments(arguments);
                    return detailesCommentFragment;
            }
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of tab titles, because tab positions are passed
            // straight to setCurrentItem.
            return 3;
        }
    }
}
