/*
 * Shows a training camp's detail screen and runs its sign-up and WeChat payment flow. initData
 * builds the tab strip from a string array and then calls changedData, which reads the camp id and
 * jump type from the launching intent, installs a three-page fragment pager and asks the view
 * model to load. Results come back through the LiveData observers set up in initObservable: the
 * camp item fills the header and action bar, the pay configuration opens the registration bar, the
 * order-info list fills the sign-up grid and a vertical banner, and the WeChat order either goes
 * straight to the success page or starts payment. Payment outcomes arrive in onPayResult, because
 * the activity registers itself with the WeixinPayEntry singleton in initView and unregisters in
 * onDestroy. mCampItem, mCampPayBean and mPeriodsData are shared across these callbacks and read
 * when sharing, when showing the bar and when opening the success page.
 */
package com.nordalor.dsedu.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.CampOrderInfoItem;
import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.data.CouponItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.databinding.ActivityTrainingCampDetailsBinding;
import com.nordalor.dsedu.event.CampPaySuccessEvent;
import com.nordalor.dsedu.fragment.DetailesCommentFragment;
import com.nordalor.dsedu.image.SpaceGridItemDecoration;
import com.nordalor.dsedu.module.camp.CampSignUpActivity;
import com.nordalor.dsedu.module.camp.adapter.CampSignUpAdapter;
import com.nordalor.dsedu.module.coupon.ChooseCouponActivity;
import com.nordalor.dsedu.module.home.fragment.CampDetailsContentFragment;
import com.nordalor.dsedu.module.home.viewmodel.TrainingCampDetailsViewModel;
import com.nordalor.dsedu.module.home.widget.PurchaseRegistrationBar;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.base.BaseRecyclerViewHolder;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.ShareUtils;
import com.nordalor.dsedu.utils.UmengUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 训练营详情
 */
public class TrainingCampDetailsActivity extends BaseMvvmActivity<ActivityTrainingCampDetailsBinding, TrainingCampDetailsViewModel> implements PayEntry.OnPayListener {
    /**
     * Tab titles appended by addTab in the same order as the tabs; mCustomViewList holds the
     * matching inflated tab views at the same indexes.
     */
    private List<String> mTabList;
    private List<View> mCustomViewList;
    //训练营id
    private int mCid;
    //报名配置
    private CampPayBean mCampPayBean;
    /**
     * Created lazily by the first registrationInitialization call and null until then, which is
     * why purchaseShow, onActivityResult and goCode all check it before use.
     */
    private PurchaseRegistrationBar mPurchaseRegistrationBar;
    //用户选择的期数
    private CampPayBean.PeriodsListBean mPeriodsData;
    /**
     * Set by the camp item observer, which also stores null; the share action, the coupon picker
     * and goCode each check it before reading it.
     */
    private CampItem mCampItem;
    /**
     * Created in initView and given its rows by the order-info observer through setDatas.
     */
    private CampSignUpAdapter mSignUpAdapter;

    /**
     * Leaves KEY_JUMP_TYPE unset, so changedData reads the default 0 and the registration bar does
     * not open on its own. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen,
     * and a null context makes the call a no-op.
     */
    public static void show(Context context, int cid, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TrainingCampDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_jump_id", cid);
        intent.putExtra("key_jump_title", title);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but forwards jumpType; a value of 1 makes the camp item observer
     * call registrationInitialization once the item has loaded.
     */
    public static void show(Context context, int cid, String title, int jumpType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TrainingCampDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_jump_id", cid);
        intent.putExtra("key_jump_title", title);
        intent.putExtra("KEY_JUMP_TYPE", jumpType);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int actionId, int viewId, Bundle data) {
        super.onActionBarClicked(actionId, viewId, data);
        // 分享
        if (actionId == 1022 && mCampItem != null) {
            // The camp id fills the first placeholder and the current user id fills both the
            // second and the third, so camp 7 and user 42 give a return path ending in
            // t_detail/7/fid/42/uid/42, which is then embedded after returnUrl= in the authorize
            // link.
            String shareUrl = String.format(HttpRetrofitClient.BASE_URL_DEFAULT + "WXH5/authorize2?returnUrl="
                    + HttpRetrofitClient.BASE_URL_DEFAULT + "applyOffline/t_detail/%1$s/fid/%2$s/uid/%3$s",
                    mCampItem.getId(), AccountUtils.getUserId(), AccountUtils.getUserId());
            //分享icon
            String share_pic = mCampItem.getSharePic();
            // The share icon falls back to the cover when no share picture is set, and poster mode
            // is switched on only when a poster URL is present.
            sendShare(shareUrl, TextUtils.isEmpty(share_pic) ? mCampItem.getCover() : share_pic,
                    mCampItem.getTitle(), mCampItem.getSummary(), mCampItem.getSharePoster(),
                    !TextUtils.isEmpty(mCampItem.getSharePoster()), mCampItem.getPosterType());
        }
    }

    @Override
    protected void initObservable() {
        // The field is assigned before the null check, so a null delivery clears mCampItem while
        // the header keeps showing the previous values.
        mViewModel.getCampItemMutableLiveData().observe(this, new Observer<CampItem>() {
            @Override
            public void onChanged(CampItem item) {
                mCampItem = item;
                if (mCampItem == null) {
                    return;
                }
                mBinding.setCampItem(item);
                mBinding.executePendingBindings();
                // Replaces the title-only action bar that changedData installs, so the share
                // button, and with it the share action handled in onActionBarClicked, appears only
                // after a camp item has loaded.
                mActionBarView.initialize(ActionBarView.TYPE_SHARE, ActionBarView.FLAG_BACK, 0, item.getTitle(), R.color.item_text8, R.drawable.tip_icon_share);

                mBinding.viewTvCampOriginalPrice.setText(getString(R.string.withdraw_yuan, String.valueOf(item.getOriginalPrice())));
                // setFlags replaces the whole flag set, so ANTI_ALIAS_FLAG is ORed back in
                // together with the strike-through flag; without it the anti-alias setting made on
                // the line before would be lost.
                TextPaint tp = mBinding.viewTvCampOriginalPrice.getPaint();
                if (tp != null) {
                    //抗锯齿
                    tp.setAntiAlias(true);
                    //中划线
                    tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
                mBinding.viewTvCampPreferentialPrice.setText(getString(R.string.withdraw_yuan, String.valueOf(item.getRealPrice())));

                // The formatted count is passed both inside the full sentence and on its own,
                // along with the item_text8 color, so the span styling can be applied to that part
                // of the text.
                String count = Utils.getFormatedCount(TrainingCampDetailsActivity.this, item.getJoinCount());
                String text = getString(R.string.training_camp_participate_learn, count);
                SpannableString ss = new SpannableString(text);
                Utils.setSearchTextColor(ss, text, count, ContextCompat.getColor(TrainingCampDetailsActivity.this, R.color.item_text8));
                mBinding.viewTvCampParticipate.setText(ss);

                // Runs on every non-null item delivery, so with jump type 1 each new item rebuilds
                // the listeners and requests the sign-up data again.
                if (mJumpType == 1) {
                    registrationInitialization();
                }
            }
        });
        // Whatever Boolean arrives, it only closes the dialog opened through showLoadingDialog.
        mViewModel.getSubmitLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dismissLoadingDialog(true);
            }
        });
        // The configuration is stored first, so a later submit click can reuse it. purchaseShow
        // does nothing until registrationInitialization has created the bar.
        mViewModel.getCampPayMutableLiveData().observe(this, new Observer<CampPayBean>() {
            @Override
            public void onChanged(CampPayBean campPayBean) {
                if (campPayBean == null) {
                    return;
                }
                mCampPayBean = campPayBean;
                purchaseShow();
            }
        });
        // Any status other than "2" goes to goWechatPay, which deals with "0" itself and starts
        // payment for the rest.
        mViewModel.getWeChatItemMutableLiveData().observe(this, new Observer<WeChatItem>() {
            @Override
            public void onChanged(WeChatItem weChatItem) {
                if (weChatItem == null) {
                    return;
                }
                //status 为 2 时按已付款处理
                if (TextUtils.equals(weChatItem.getStatus(), "2")) {
                    UmengUtils.onEvent(TrainingCampDetailsActivity.this, "fukuan_chenggong");
                    goCode();
                } else {
                    goWechatPay(weChatItem);
                }
            }
        });
        // A missing bean, a null list or an empty list hides the pay strip, the banner and the
        // sign-up list together. This also undoes an earlier non-empty result.
        mViewModel.getCampOrderInfoBeanMutableLiveData().observe(this, new Observer<Entities.CampOrderInfoBean>() {
            @Override
            public void onChanged(Entities.CampOrderInfoBean campOrderInfoBean) {
                if (campOrderInfoBean == null || campOrderInfoBean.items == null || campOrderInfoBean.items.size() <= 0) {
                    mBinding.viewLlPay.setVisibility(View.GONE);
                    mBinding.viewCampFlBanner.setVisibility(View.GONE);
                    mBinding.viewCampSignList.setVisibility(View.GONE);
                    return;
                }
                List<CampOrderInfoItem> list = campOrderInfoBean.items;

                //顶部信息
                mBinding.viewCampFlBanner.setVisibility(View.VISIBLE);
                mBinding.viewCampSignList.setVisibility(View.VISIBLE);
                mBinding.viewLlPay.setVisibility(View.VISIBLE);

                mSignUpAdapter.setDatas(list);
                // Touch input is disabled, so the banner only advances on its own vertical loop,
                // once every 4000 ms.
                mBinding.viewBannerPay.setUserInputEnabled(false);
                mBinding.viewBannerPay.setAdapter(new TopLineAdapter(list)).setOrientation(Banner.VERTICAL)
                        .setLoopTime(4000);
            }
        });
    }

    /**
     * Reached only for statuses other than "2". Status "0" ends here with the server message, if
     * there is one. Any other status opens the common loading dialog and hands the order to
     * WeChat; the outcome then arrives later through onPayResult.
     */
    private void goWechatPay(WeChatItem weChatItem) {
        if (weChatItem == null) {
            return;
        }
        //status 为 0 时不发起支付，提示返回信息
        if (TextUtils.equals(weChatItem.getStatus(), "0")) {
            dismissCommonLoadingDialog();
            if (!TextUtils.isEmpty(weChatItem.getMsg())) Utils.showToast(weChatItem.getMsg());
            return;
        }
        // This stays visible until onPayResult or goCode dismisses it, or WeChat is missing.
        showCommonLoadingDialog(MainApplication.getInstance().getString(R.string.pay_paying));
        // 微信支付
        WeixinPayEntry weixinPay = WeixinPayEntry.getInstance();
        if (weixinPay.isAvilible()) {
            // The order must be set on the shared payment entry before pay() is called, because
            // pay() takes no arguments.
            weixinPay.setModel(weChatItem);
            weixinPay.pay();
        } else {
            dismissCommonLoadingDialog();
            Utils.showToast(R.string.login_install_wechat);
        }
    }

    @Override
    public void initView() {
        super.initView();
        //禁止滑动
        mBinding.viewCmapDetailsPager.setScrollEnabled(false);
        // With three pages and an offscreen limit of 3, every page is kept alive after its first
        // creation, so switching tabs does not rebuild fragments.
        mBinding.viewCmapDetailsPager.setOffscreenPageLimit(3);

        setLoadSir(mBinding.viewBaseLoading);
        // On the first click there is no pay configuration yet, so the bar is built and the
        // sign-up data is requested; the pay observer then stores the configuration and shows the
        // bar. Later clicks reuse the stored configuration and show the bar at once.
        mBinding.viewBtnCampSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.onEvent(TrainingCampDetailsActivity.this, "baoming_button");
                if (mCampPayBean == null) {
                    registrationInitialization();
                    return;
                }
                purchaseShow();
            }
        });
        // The payment entry is a process-wide singleton, so this registration is matched by
        // unregisterListener in onDestroy.
        WeixinPayEntry.getInstance().registerListener(this);
        mBinding.viewCampPayMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mCid is 0 when the intent carried no id, and that value blocks opening the
                // sign-up list.
                if (mCid <= 0) {
                    return;
                }
                CampSignUpActivity.show(TrainingCampDetailsActivity.this, mCid);
            }
        });

        // The sign-up avatars are laid out six per row, with dp_2 spacing added by the item
        // decoration.
        final GridLayoutManager manager = new GridLayoutManager(this, 6);
        mBinding.viewSignUpList.setLayoutManager(manager);
        final int divider = MainApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.dp_2);
        final SpaceGridItemDecoration decoration = new SpaceGridItemDecoration(divider);
        mBinding.viewSignUpList.addItemDecoration(decoration);
        mSignUpAdapter = new CampSignUpAdapter(this);
        // The clicked position is ignored; every row opens the same full sign-up list for this
        // camp.
        mSignUpAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                if (mCid <= 0) {
                    return;
                }
                CampSignUpActivity.show(TrainingCampDetailsActivity.this, mCid);
            }
        });
        mBinding.viewSignUpList.setAdapter(mSignUpAdapter);
    }

    /**
     * The commit listener is attached only when the bar is first created, while the coupon
     * listener is reattached on every call. Each call then opens a loading dialog and asks the
     * view model for the sign-up data.
     */
    private void registrationInitialization() {
        if (mPurchaseRegistrationBar == null) {
            mPurchaseRegistrationBar = PurchaseRegistrationBar.delegation(this);
            mPurchaseRegistrationBar.setCommitListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.onEvent(TrainingCampDetailsActivity.this, "queren_button");
                    String phone = mPurchaseRegistrationBar.getEditTelData();
                    String editName = mPurchaseRegistrationBar.getNameData();
                    // The checks run in order: name, then camp type, then period. The first one
                    // that fails shows its toast and returns before any dialog opens or any order
                    // is created.
                    if (TextUtils.isEmpty(editName)) {
                        Utils.showToast(R.string.common_setting_edit_name);
                        return;
                    }
                    CampPayBean.TypeListBean typeData = mPurchaseRegistrationBar.getTypeData();
                    if (typeData == null) {
                        Utils.showToast(getString(R.string.please_select_training_camp_type));
                        return;
                    }
                    // Kept in a field rather than a local because goCode later reads the period's
                    // customer code, customer and phone to open the success page.
                    mPeriodsData = mPurchaseRegistrationBar.getPeriodsData();
                    if (mPeriodsData == null) {
                        Utils.showToast(getString(R.string.please_select_camp_period));
                        return;
                    }
                    // This dialog is closed by goWechatPay on status "0" or without WeChat, by
                    // onPayResult on cancel or fail, or by goCode.
                    showCommonLoadingDialog(MainApplication.getInstance().getString(R.string.common_loading_more));

                    // The coupon is null when none has been chosen, and it is passed to
                    // createCampOrder as it is.
                    CouponItem couponItem = mPurchaseRegistrationBar.getCouponItem();
                    // The created order comes back through the WeChat item observer, which either
                    // finishes at once (status "2") or starts payment.
                    mViewModel.createCampOrder(phone, typeData.getId(), mPeriodsData.getId(), couponItem, editName);
                }
            });
        }
        mPurchaseRegistrationBar.setSelectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the currently chosen coupon and the camp id to the picker when each is
                // available. Request code 200 is the one onActivityResult checks.
                Intent intent = new Intent(TrainingCampDetailsActivity.this, ChooseCouponActivity.class);
                CouponItem item = mPurchaseRegistrationBar.getCouponItem();
                if (item != null) {
                    intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", item);
                }
                if (mCampItem != null) {
                    intent.putExtra("key_jump_id", mCampItem.getId());
                }
                startActivityForResult(intent, 200);
            }
        });
        showLoadingDialog("");
        mViewModel.getCampSignUp();
    }

    /**
     * The bar is re-initialised on every show with the current item, configuration and jump type,
     * so it reflects the latest loaded data. The call is a no-op before registrationInitialization
     * has created the bar.
     */
    private void purchaseShow() {
        if (mPurchaseRegistrationBar != null) {
            mPurchaseRegistrationBar.initData(mCampItem, mCampPayBean, mJumpType);
            mPurchaseRegistrationBar.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request-200 result with RESULT_OK and a CouponItem under key_activity_result
        // changes the coupon; a cancel or any other payload keeps the current one.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            Serializable serializable = data.getSerializableExtra("key_activity_result");
            if (serializable instanceof CouponItem) {
                CouponItem couponItem = (CouponItem) serializable;
                if (mPurchaseRegistrationBar != null) {
                    mPurchaseRegistrationBar.setCouponItem(couponItem);
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with ShareUtils.release in onDestroy.
        ShareUtils.getInstance().init(this);
        mTabList = new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        // Registered before any tab is added. TabLayout selects the first tab it receives, so that
        // selection also runs through this listener and styles the first tab.
        mBinding.viewCmapDetailsTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                //将mViewPager定位到当前选中的tab位置
                if (mBinding.viewCmapDetailsPager != null) {
                    mBinding.viewCmapDetailsPager.setCurrentItem(position, false);
                }
                //定位后遍历tab，使当前的tab样式改变
                for (int i = 0; i < mBinding.viewCmapDetailsTabs.getTabCount(); i++) {
                    View view = mBinding.viewCmapDetailsTabs.getTabAt(i).getCustomView();
                    if (view != null) {
                        TextView tabItemText = view.findViewById(R.id.tab_item_text);
                        View tabItemIndicator = view.findViewById(R.id.tab_item_indicator);
                        if (i == tab.getPosition()) {
                            tabItemText.setTextColor(0xFFFEB745);
                            tabItemIndicator.setBackgroundResource(R.drawable.ic_details_tab_item);
                            tabItemIndicator.setVisibility(View.VISIBLE);
                        } else {
                            tabItemText.setTextColor(0xFF222222);
                            tabItemIndicator.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        return;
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
        //添加tab
        mBinding.viewCmapDetailsTabs.removeAllTabs();
        // Tab position i drives pager position i, and the adapter has exactly three pages: 0 and 1
        // are content pages and 2 is comments.
        String[] array = getResources().getStringArray(R.array.training_camp_details_tab_items);
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                addTab(array[i]);
            }
        }
        // Called last, so the tabs already exist when the pager adapter is installed.
        changedData(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeixinPayEntry.getInstance().unregisterListener(this);
        // Drops the delayed goCode posted by onPayResult, so it cannot open the success page after
        // the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        mCampPayBean = null;
        ShareUtils.getInstance().release();
    }

    /**
     * Missing extras fall back to id 0, jump type 0 and an empty title. The action bar is reset to
     * title-only until the camp item observer switches it to the share type.
     */
    public void changedData(Intent intent) {
        if (intent == null) {
            return;
        }
        mCid = intent.getIntExtra("key_jump_id", 0);
        mJumpType = intent.getIntExtra("KEY_JUMP_TYPE", 0);
        String name = intent.getStringExtra("key_jump_title");
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0, name, R.color.item_text8);
        // A new adapter is built for each call, so the pager's fragments always receive the
        // current mCid.
        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mCid);
        mBinding.viewCmapDetailsPager.setAdapter(fragmentAdapter);

        // The id is set before initData, so the load fetches this camp.
        mViewModel.setCid(mCid);
        mViewModel.initData(true);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // Reloads with the id already stored in the view model, without rereading the intent.
        mViewModel.initData(true);
    }

    public void addTab(String title) {
        // The title and view lists grow in step with the TabLayout, so index i in each refers to
        // the same tab.
        mTabList.add(title);
        View view = getTabView(this, title);
        mCustomViewList.add(view);
        mBinding.viewCmapDetailsTabs.addTab(mBinding.viewCmapDetailsTabs.newTab().setCustomView(view));
    }

    public static View getTabView(Context context, String title) {
        // Inflating with a null parent skips the root layout params from the XML; TabLayout
        // applies its own when the view becomes a tab's custom view.
        View v = LayoutInflater.from(context).inflate(R.layout.view_camp_details_tab_item, null);
        final TextView textView = v.findViewById(R.id.tab_item_text);
        textView.setText(title);
        return v;
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_camp_details;
    }

    @Override
    protected Class<TrainingCampDetailsViewModel> onBindViewModel() {
        return TrainingCampDetailsViewModel.class;
    }

    @Override
    public void onPayResult(int payType, int payCode) {
        // Each code is handled by the case with its own comment. Any other code is ignored, which
        // leaves the loading dialog open.
        switch (payCode) {
            case -2:
                // 支付取消
                dismissCommonLoadingDialog();
                Utils.showToast(R.string.pay_cancel);
                break;
            case -1:
                // 支付失败
                dismissCommonLoadingDialog();
                Utils.showToast(R.string.pay_error);
                break;
            case 0:
                // 支付成功
                UmengUtils.onEvent(this, "fukuan_chenggong");
                // On success the dialog stays up for 2500 ms before goCode closes it and moves on.
                // If mHandler is null, nothing beyond the analytics event happens.
                if (mHandler != null)
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goCode();
                        }
                    }, 2500);
                break;
            default:
                break;
        }
    }

    /**
     * 支付完成后进入报名成功页
     */
    private void goCode() {
        // Reached both from an order that comes back with status "2" and from a successful
        // payment. It closes the dialog and the bar, broadcasts CampPaySuccessEvent on the RxBus,
        // and opens the success page only when both a period and a camp item are known.
        dismissCommonLoadingDialog();
        if (mPurchaseRegistrationBar != null) {
            mPurchaseRegistrationBar.dismiss();
        }
        RxBus.getInstance().post(new CampPaySuccessEvent());
        if (mPeriodsData != null && mCampItem != null) {
            RegistrationSuccessfulActivity.show(this, mPeriodsData.getCusCode(), mPeriodsData.getCustomer(), mPeriodsData.getCusTel(), mCampItem.getType());
        }
    }

    /**
     * Fixed three-page adapter keyed by the camp id. Positions 0 and 1 create content fragments
     * with mode 0 and 1, and any higher position creates the comment fragment, with the camp id
     * under audio_id and practiceType 2.
     */
    private static class MyFragmentAdapter extends FragmentStatePagerAdapter {
        private int mCid;

        public MyFragmentAdapter(FragmentManager fm, int cid) {
            super(fm);
            mCid = cid;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return CampDetailsContentFragment.getInstance(mCid, 0);
                case 1:
                    return CampDetailsContentFragment.getInstance(mCid, 1);
                default:
                    DetailesCommentFragment commentFragment = new DetailesCommentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("audio_id", mCid);
                    bundle.putInt("practiceType", 2);
                    commentFragment.setArguments(bundle);
                    return commentFragment;
            }
        }

        @Override
        public int getCount() {
            // Must stay in step with the three tab titles, since tab selection sets the pager
            // position directly.
            return 3;
        }
    }

    /**
     * Binds each order-info entry to one banner row showing its nickname; a null entry is skipped
     * without binding.
     */
    private static class TopLineAdapter extends BannerAdapter<CampOrderInfoItem, BaseRecyclerViewHolder> {

        public TopLineAdapter(List<CampOrderInfoItem> datas) {
            super(datas);
        }

        @Override
        public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(BannerUtils.getView(parent, R.layout.view_camp_details_sign_list_item));
        }

        @Override
        public void onBindView(BaseRecyclerViewHolder holder, CampOrderInfoItem data, int position, int size) {
            if (data == null) {
                return;
            }
            holder.setText(R.id.view_user_info_name, data.getNickName());
        }
    }

    //跳转类型，为 1 时数据加载后直接打开报名
    private int mJumpType;


    /**
     * Loads share_pic through the image loader as a 150×150 bitmap, and only after it arrives does
     * it build the ShareBean and open the share dialog. The description is set only when it is
     * non-empty, and posterUrl travels in iconUrl alongside the poster flag and type.
     */
    private void sendShare(String share_url, String share_pic, final String share_title, final String share_describe, String posterUrl, boolean isPoster, int posterType) {

        getImageLoader()
                .asBitmap()
                .load(share_pic).into(new SimpleTarget<Bitmap>(150, 150) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ShareUtils shareUtils = ShareUtils.getInstance();
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(share_title);
                shareBean.icon = resource;
                shareBean.url = share_url;
                shareBean.isOpenPoster = isPoster;
                shareBean.iconUrl = posterUrl;
                shareBean.posterType = posterType;
                if (!TextUtils.isEmpty(share_describe)) shareBean.description = share_describe;
                shareUtils.setShareBean(shareBean);
                shareUtils.showSharedDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load calls onResourceReady directly with the bundled logo bitmap and a
                // null transition, so the share dialog still opens.
                onResourceReady(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap(), null);
            }
        });
    }
}
