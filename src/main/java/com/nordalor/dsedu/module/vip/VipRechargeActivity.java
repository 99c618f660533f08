/*
 * Runs the membership screen: it shows the signed-in user, a three-plan picker, an embedded web
 * page and an online-question entry, and runs a WeChat payment for the chosen plan. The view model
 * pushes the question count and a previous-payment code through two observers, which set
 * mQuestionCount and the plan selection. A pay button creates an order on the server, hands the
 * returned WeChat data to WeixinPayEntry, and gets the outcome back through onPayResult. On
 * success, or when the screen resumes while WeixinPayEntry reports a payment in progress,
 * dataChanged refetches the user, updates the cache and redraws the header.
 */
package com.nordalor.dsedu.module.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.databinding.ActivityVipRechargeBinding;
import com.nordalor.dsedu.event.UserInfoUpdateEvent;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.module.vip.adapter.WelfareAdapter;
import com.nordalor.dsedu.module.vip.viewmodel.VipRechargeViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;
import com.nordalor.dsedu.mvp.ui.AnswerServiceApplyActivity;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DateUtils;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会员中心
 */
public class VipRechargeActivity extends BaseMvvmActivity<ActivityVipRechargeBinding, VipRechargeViewModel>
        implements View.OnClickListener,PayEntry.OnPayListener{

    // 在线提问总次数
    private int mQuestionCount;

    // 套餐福利
    private WelfareAdapter mWelfareAdapter;

    /**
     * Raw screen coordinates saved on ACTION_DOWN in the web view touch listener; each ACTION_MOVE
     * measures its offset from them to tell a horizontal drag from a vertical one.
     */
    private int mLastX;
    private int mLastY;

    /**
     * A null context is ignored and nothing starts. FLAG_ACTIVITY_NEW_TASK lets callers that are
     * not activities, such as the application context, start this screen.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VipRechargeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void initObservable() {
        // Keeps the latest total in mQuestionCount, because onClick reads that field to decide
        // whether the answer entry may open.
        mViewModel.getQuestionCountEvent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mQuestionCount = integer;
                if (mBinding != null) {
                    mBinding.setQuestionCount(mQuestionCount);
                }
            }
        });

        // Maps the previous-payment code to a preselected plan: 6 selects item 3 with the month
        // icon, 5 selects item 2 with the season icon, and any other value selects item 1 with the
        // year icon. The recharge view is hidden first and shown again only in the default branch.
        // It returns early while the adapter or binding is still null.
        mViewModel.getPreviousPayEvent().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (mWelfareAdapter == null || mBinding == null) {
                    return;
                }

                mBinding.viewVipRecharge.setVisibility(View.GONE);

                switch (integer) {
                    case 6:
                        mWelfareAdapter.setSelectId(3);
                        mBinding.viewIvVipQuyi.setImageResource(R.drawable.member_icon_month);
                        break;

                    case 5:
                        mWelfareAdapter.setSelectId(2);
                        mBinding.viewIvVipQuyi.setImageResource(R.drawable.member_icon_season);
                        break;

                    default:
                        mWelfareAdapter.setSelectId(1);
                        mBinding.viewVipRecharge.setVisibility(View.VISIBLE);
                        mBinding.viewIvVipQuyi.setImageResource(R.drawable.member_icon_year);
                        break;
                }
            }
        });
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<VipRechargeViewModel> onBindViewModel() {
        return VipRechargeViewModel.class;
    }

    /**
     * Builds the screen, then requests data: the adapter is created before mViewModel.initData(),
     * because the previous-payment observer does nothing while mWelfareAdapter is null.
     */
    @Override
    public void initData() {
        super.initData();

        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_BACK, 0,
                getString(R.string.setting_member), R.color.item_text52);

        // 设置页面状态
        setLoadSir(mBinding.viewVipContent);

        // 初始化套餐福利
        mBinding.viewVipSetMeal.setLayoutManager(new GridLayoutManager(this, 3));

        // Tapping a plan marks it selected, so payEvent later sends that id as vipType. As with
        // the previous-payment observer, only item 1 makes viewVipRecharge visible, and each item
        // sets its own icon.
        mWelfareAdapter = new WelfareAdapter(this);
        mWelfareAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long l) {
                Integer item = mWelfareAdapter.getItem(position);
                mWelfareAdapter.setSelectId(item);

                mBinding.viewVipRecharge.setVisibility(View.GONE);

                switch (item) {
                    case 3:
                        mBinding.viewIvVipQuyi.setImageResource(R.drawable.member_icon_month);
                        break;

                    case 2:
                        mBinding.viewIvVipQuyi.setImageResource(R.drawable.member_icon_season);
                        break;

                    case 1:
                        mBinding.viewVipRecharge.setVisibility(View.VISIBLE);
                        mBinding.viewIvVipQuyi.setImageResource(R.drawable.member_icon_year);
                        break;

                    default:
                        break;
                }
            }
        });
        mBinding.viewVipSetMeal.setAdapter(mWelfareAdapter);

        // 年vip
        // 季度vip
        // 月vip
        List<Integer> lists = new ArrayList<>();
        // The ids 1, 2 and 3 are the values that setSelectId and the click switch expect. Their
        // order here fixes their order in the three-column grid.
        lists.add(1);
        lists.add(2);
        lists.add(3);
        mWelfareAdapter.setDatas(lists);

        // webview
        WebSettings settings = mBinding.viewWebView.getSettings();
        // JavaScript and DOM storage are switched on for the embedded page. Mixed-content mode
        // exists only from Lollipop, which is why it sits behind the SDK check.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Not focusable, so the web view does not pull focus, and scroll position, from the
        // surrounding scroll view when it loads.
        mBinding.viewWebView.setFocusable(false);
        mBinding.viewWebView.setClickable(false);
        mBinding.viewWebView.setWebViewClient(mWebViewClient);
        mBinding.viewWebView.loadUrl("https://portal.example/yc-portal/applyOffline/?#/nw_hyzx");

        // 显示用户信息
        UserItem user = AccountUtils.getUser();
        // With no cached user the header stays as laid out. A user with vipType above zero sees
        // the VIP end date as yyyy-MM-dd; everyone else sees the privileges text.
        if (user != null) {
            mBinding.setUserItem(user);

            String text = getString(R.string.member_exclusive_privileges);
            if (user.getVipType() > 0) {
                text = getString(R.string.vip_member_maturity, DateUtils.convert2String(user.getVipEndTime(), "yyyy-MM-dd"));
            }
            mBinding.viewVipTvTimeState.setText(text);
        }

        mBinding.viewLlVipAnswer.setOnClickListener(this);
        mBinding.viewBtnGoPayOne.setOnClickListener(this);
        mBinding.viewBtnGoPayTwo.setOnClickListener(this);

        mViewModel.initData();

        // Registers for payment results; onDestroy unregisters, so results stop reaching this
        // activity once it is gone.
        WeixinPayEntry.getInstance().registerListener(this);

        mLastX = 0;
        mLastY = 0;
        // Decides per gesture who scrolls. Example: down at (100, 200) and a move to (130, 210)
        // gives dx = 30 and dy = 10. Because |dx| is not less than |dy|, the parent is told not to
        // intercept, so the web view keeps the horizontal drag. A move to (105, 260) gives dx = 5
        // and dy = 60, so the nested scroll view may take it. Returning false lets the web view
        // handle every event as well.
        mBinding.viewWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                int dx, dy;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = x;
                        mLastY = y;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        dx = x - mLastX;
                        dy = y - mLastY;
                        if (Math.abs(dx) < Math.abs(dy)) { // 垂直滑动，父容器拦截
                            mBinding.viewNestedScroll.requestDisallowInterceptTouchEvent(false);
                        } else { // 水平滑动，子容器拦截
                            mBinding.viewNestedScroll.requestDisallowInterceptTouchEvent(true);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    // Restores normal interception when the gesture ends, so the next gesture
                    // starts with the parent free to scroll.
                    case MotionEvent.ACTION_CANCEL:
                        mBinding.viewNestedScroll.requestDisallowInterceptTouchEvent(false);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_btn_go_pay_one:
            case R.id.view_btn_go_pay_two:
                payEvent();
                break;

            case R.id.view_ll_vip_answer:
                // With a zero or negative question count, a tap on the answer entry does nothing.
                if (mQuestionCount > 0) {
                    AnswerServiceApplyActivity.show(this);
                }
                break;

            default:
                break;
        }
    }

    // 重新加载页面
    @Override
    protected void onNetReload(View v) {
        // Retries both sources after a network failure: the view model data and the embedded page.
        super.onNetReload(v);

        if (mViewModel != null) {
            mViewModel.initData();
        }

        if (mBinding != null) {
            mBinding.viewWebView.loadUrl("https://portal.example/yc-portal/applyOffline/?#/nw_hyzx");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes user info when the screen comes back while a payment is still flagged as in
        // progress. It passes false, so the data is reloaded but no success dialog is shown.
        if (WeixinPayEntry.getInstance().isPaying()) {
            dataChanged(false);
        }
    }

    // 支付逻辑开始
    private void payEvent() {
        // Order parameters: payType is fixed at 2 and fromType at 3, and vipType is the selected
        // plan id, or 1 when no adapter exists.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AccountUtils.getUserId()));
        params.put("payType", String.valueOf(2));
        params.put("vipType", String.valueOf(mWelfareAdapter != null ? mWelfareAdapter.getSelectId() : 1));
        params.put("fromType", String.valueOf(3));

        // The loading dialog stays up on success, because goWechatPay replaces it with the paying
        // dialog. Only the error path dismisses it here.
        showCommonLoadingDialog(MainApplication.getInstance().getString(R.string.common_loading_more));
        CommApiWrapper.getInstance()
                .createVIPOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Adds the subscription to mCompositeDisposable, the same container
                        // dataChanged uses for its request.
                        mCompositeDisposable.add(disposable);
                    }
                })
                .subscribe(new Consumer<WeChatItem>() {
                    @Override
                    public void accept(WeChatItem weChatItem) throws Exception {
                        goWechatPay(weChatItem);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissCommonLoadingDialog();
                        Utils.showBottomToast(R.string.common_server_error_description);
                    }
                });
    }

    /**
     * Returns without action if the activity is finishing or destroyed, or if the server sent no
     * payment data. If WeixinPayEntry reports it cannot pay, the loading dialog is dismissed and
     * the user is asked to install WeChat.
     */
    private void goWechatPay(WeChatItem wechatPayInfo) {
        if (isDestroyed() || isFinishing() || wechatPayInfo == null) {
            return;
        }

        WeixinPayEntry weixinPayEntry = WeixinPayEntry.getInstance();
        if (weixinPayEntry.isAvilible()) {
            showCommonLoadingDialog(MainApplication.getInstance().getString(R.string.pay_paying));
            // The model must be set before pay(), since pay() uses the order data stored on the
            // shared entry.
            weixinPayEntry.setModel(wechatPayInfo);
            weixinPayEntry.pay();
        } else {
            dismissCommonLoadingDialog();
            Utils.showToast(R.string.login_install_wechat);
        }
    }

    @Override
    public void onPayResult(int payType, int errCode) {
        Logger.d("Renewalfee onPayResult errCode:" + errCode);
        // Codes -2 and -1 close the dialog with a cancel or error toast. Code 0 waits 2500 ms
        // before refetching the user, with true so the success dialog follows.
        if (errCode == -2) {
            dismissCommonLoadingDialog();
            Utils.showToast(R.string.pay_cancel);
        } else if (errCode == -1) {
            dismissCommonLoadingDialog();
            Utils.showToast(R.string.pay_error);
        } else if (errCode == 0) {
            // Runs on mHandler so onDestroy can drop this pending refresh through
            // removeCallbacksAndMessages.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dataChanged(true);
                }
            }, 2500);
        }
    }

    /**
     * Returns at once when there is no cached user or its id is zero or less. The request runs on
     * the io scheduler, writes the fresh user to the cache on a new thread, then switches to the
     * main thread to post UserInfoUpdateEvent and update the views.
     */
    public void dataChanged(final boolean ispayend) {
        UserItem user = AccountUtils.getUser();
        if (user == null || user.getId() <= 0) {
            return;
        }

        CommApiWrapper.getInstance()
                .getUserInfo(user.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .doOnNext(new Consumer<Optional2<UserItem>>() {
                    @Override
                    public void accept(Optional2<UserItem> userItemOptional2) {
                        // The cache is updated before the main-thread step posts
                        // UserInfoUpdateEvent.
                        AccountUtils.updateUserCache(userItemOptional2.getIncludeNull());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mCompositeDisposable.add(disposable);
                    }
                })
                .subscribe(new Consumer<Optional2<UserItem>>() {
                    @Override
                    public void accept(Optional2<UserItem> userItemOptional2) throws Exception {
                        // The event is posted even when the server returns no user. setData is
                        // called only for a non-null user.
                        RxBus.getInstance().post(new UserInfoUpdateEvent());
                        UserItem user = userItemOptional2.getIncludeNull();
                        if (user != null) {
                            setData(user, ispayend);
                        }

                        // Only a refresh after a successful payment, with ispayend true, shows the
                        // success dialog. The resume path passes false and skips it.
                        if (ispayend) {
                            // 会员开通成功
                            SuccessfullyVIPFragment.newInstance().show(getSupportFragmentManager(), "SuccessfullyVIPFragment");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed refresh closes whatever loading dialog is open and shows the
                        // generic server error.
                        dismissCommonLoadingDialog();
                        Utils.showBottomToast(R.string.common_server_error_description);
                    }
                });
    }

    /**
     * Closes the loading dialog first. After a payment it also asks the view model for the
     * question count again, since the purchase may change it. It then redraws the header with the
     * same VIP date rule as initData.
     */
    private void setData(UserItem user, boolean isPayEnd) {
        dismissCommonLoadingDialog();

        if (isPayEnd && mViewModel != null) {
            mViewModel.getQuestionCount();
        }

        if (user != null) {
            mBinding.setUserItem(user);

            String text = getString(R.string.member_exclusive_privileges);
            if (user.getVipType() > 0) {
                text = getString(R.string.vip_member_maturity, DateUtils.convert2String(user.getVipEndTime(), "yyyy-MM-dd"));
            }
            mBinding.viewVipTvTimeState.setText(text);
        }
    }
    // 支付逻辑结束

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so the page is not shown over that connection. The
            // other overrides only call the default behaviour.
            handler.cancel();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters before the handler is cleared, so no late pay result can schedule a new
        // refresh.
        WeixinPayEntry.getInstance().unregisterListener(this);

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mBinding != null && mBinding.viewWebView != null) {
            // The web view is removed from its parent before destroy(), and only when that parent
            // is a ViewGroup.
            ViewParent parent = mBinding.viewWebView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(mBinding.viewWebView);
                mBinding.viewWebView.removeAllViews();
                mBinding.viewWebView.destroy();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_recharge;
    }
}
