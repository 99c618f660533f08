/*
 * Payment screen for an AudioItem passed as a serializable extra. initData calls setData, which
 * shows name, price and cover and immediately requests an order (a book order when mAudioType is
 * 1, a short audio order otherwise); the returned WeChatItem is stored and the WeChat box is
 * checked, which enables the confirm button. Confirming hands that WeChatItem to the
 * WeixinPayEntry singleton, which this activity registers with in initView and leaves in
 * onDestroy, and the outcome comes back through onPayResult. A success sets mIsPaySuccess and, 2.5
 * s later, triggers onBackPressed, which posts a BookPayEvent on RxBus before leaving.
 */
package com.nordalor.dsedu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.event.BookPayEvent;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.ActionBarView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 支付界面
 *
 */

public class PayActivity extends SubjectActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PayEntry.OnPayListener {
    /** Title bar */
    private ActionBarView mActionBarView;

    /** 确定 */
    private TextView mViewDetermine;

    /** Book Name */
    private TextView mViewBookItemName;

    /** 实际价格 */
    private TextView mViewBookItemPrice;

    /** 金额 */
    private TextView mViewPurchasingPrice;

    /** Book Icon */
    private ImageView mViewBookItemIcon;

    private TextView mViewBalance;

    private TextView mView_insufficient;

    private TextView mView_recharge;

    private CheckBox mView_wechat_cx;

    private CheckBox mView_alipay_cx;

    private CheckBox mView_balance_cx;

    /** data */
    private AudioItem mAudioItem;

    /**
     * Order data from createBookOrder or createShortAudioOrder; stays null until onNext runs, and
     * a confirm click does nothing while it is null.
     */
    private WeChatItem mWeChatItem;

    /**
     * Replaced on every confirm click; showDialog and dismissLoadingDialogs only act on this
     * dialog, not on the one from showLoadingDialog.
     */
    private Dialog mLoadingDialog;

    /**
     * Set only by a result code of 0; onBackPressed reads and clears it, so each success posts at
     * most one BookPayEvent.
     */
    private boolean mIsPaySuccess;

    /**
     * Runs the delayed success steps; onDestroy removes all of its pending callbacks.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK, 0, getString(R.string.pay_payment),
                R.color.navigate_tabitem_text);

        // initView must run first: setData writes into the views it looks up, and the order
        // callbacks check the WeChat box it wires.
        initView();
        initData();
    }

    @Override
    protected void onActionBarClicked(int id, int flags, Bundle args) {
        switch (id) {
            // back button of the action bar
            case 1020:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the singleton from reporting results to a destroyed activity, and
        // clearing the handler drops a pending success runnable.
        WeixinPayEntry.getInstance().unregisterListener(this);
        mHandler.removeCallbacksAndMessages(null);
        Logger.d("PayActivity onDestroy");
    }

    @Override
    public void initView() {
        mViewDetermine = (TextView) findViewById(R.id.viewDetermine);
        mViewBookItemName = (TextView) findViewById(R.id.viewBookItemName);
        mViewBookItemPrice = (TextView) findViewById(R.id.viewBookItemPrice);
        mViewPurchasingPrice = (TextView) findViewById(R.id.viewPurchasingPrice);
        mViewBookItemIcon = (ImageView) findViewById(R.id.viewBookItemIcon);

        // Disabled until a payment box is checked; the order's onNext checks the WeChat box, which
        // enables it through onCheckedChanged.
        mViewDetermine.setEnabled(false);
        mViewDetermine.setOnClickListener(this);

        mViewBalance = (TextView) findViewById(R.id.viewBalance);
        mView_insufficient = (TextView) findViewById(R.id.view_insufficient);
        mView_recharge = (TextView) findViewById(R.id.view_recharge);
        mView_recharge.setOnClickListener(this);
        mView_wechat_cx = (CheckBox) findViewById(R.id.view_wechat_cx);
        mView_alipay_cx = (CheckBox) findViewById(R.id.view_alipay_cx);
        mView_balance_cx = (CheckBox) findViewById(R.id.view_balance_cx);
        findViewById(R.id.viewApplyLayout).setOnClickListener(this);
        findViewById(R.id.viewWechatLayout).setOnClickListener(this);

        mView_wechat_cx.setOnCheckedChangeListener(this);
        // The balance box shares this listener, but onCheckedChanged only has branches for the
        // WeChat and Alipay boxes.
        mView_balance_cx.setOnCheckedChangeListener(this);
        mView_alipay_cx.setOnCheckedChangeListener(this);
        WeixinPayEntry.getInstance().registerListener(this);
    }

    @Override
    public void initData() {
        // Anything other than an AudioItem leaves mAudioItem null. No order is then requested, so
        // the loading dialog, which only the order callbacks below dismiss, is not shown.
        Serializable serializable = getIntent().getSerializableExtra("AudioItem");
        if (serializable instanceof AudioItem) {
            mAudioItem = (AudioItem) serializable;
        }
        if (mAudioItem != null) {
            showLoadingDialog();
            setData();
        }
    }

    private void setData() {
        if (mAudioItem == null) return;
        // For books (mAudioType 1) the description is shown and the title is the fallback when it
        // is empty; other items always show the title.
        if (mAudioItem.mAudioType == 1) {
            mViewBookItemName.setText(TextUtils.isEmpty(mAudioItem.description) ?
                    mAudioItem.title : mAudioItem.description);
        } else {
            mViewBookItemName.setText(mAudioItem.title);
        }
        if (mAudioItem.type == 3) {
            mViewBookItemPrice.setText(String.valueOf(mAudioItem.price));
            mViewPurchasingPrice.setText(String.valueOf(mAudioItem.price));
        } else {
            mViewBookItemPrice.setText(String.valueOf(mAudioItem.price));
            mViewPurchasingPrice.setText(String.valueOf(mAudioItem.price));
        }
        Glide.with(this).asBitmap().load(mAudioItem.coverImage).into(mViewBookItemIcon);
        // The same mAudioType test as above picks which order endpoint is called.
        if (mAudioItem.mAudioType == 1) {
            payBook();
        } else {
            payClassAudio();
        }
    }

    private void payBook() {
        HashMap<String, String> params = new HashMap<>();
        // Book orders use the keys userId and bid, while payClassAudio sends uid and aid.
        params.put("userId", String.valueOf(AccountUtils.getUserId()));
        params.put("payType", String.valueOf(2));
        params.put("bid", String.valueOf(mAudioItem.bookId));
        params.put("fromType", String.valueOf(3));
        CommApiWrapper
                .getInstance()
                .createBookOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeChatItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited mCompositeDisposable alongside the activity's
                        // other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(WeChatItem weChatItem) {
                        mWeChatItem = weChatItem;
                        // Checking the box fires onCheckedChanged, which unchecks Alipay and
                        // enables confirm.
                        mView_wechat_cx.setChecked(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion both close the loading dialog opened in initData
                        // and differ only in the flag they pass.
                        dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }

    private void payClassAudio() {
        if (mAudioItem == null) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("payType", String.valueOf(2));
        params.put("aid", String.valueOf(mAudioItem.id));
        CommApiWrapper
                .getInstance()
                .createShortAudioOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeChatItem>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(WeChatItem weChatItem) {
                        mWeChatItem = weChatItem;
                        mView_wechat_cx.setChecked(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog(false);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog(true);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewDetermine:
                // Payment always goes through WeixinPayEntry with the stored order, whichever box
                // is checked.
                if (mWeChatItem != null) {
                    WeixinPayEntry weixinPayEntry = WeixinPayEntry.getInstance();
                    // Without WeChat installed, a toast is shown and neither pay() nor the paying
                    // dialog runs.
                    if (!weixinPayEntry.isAvilible()) {
                        Utils.showToast(R.string.login_install_wechat);
                        return;
                    }
                    weixinPayEntry.setModel(mWeChatItem);
                    weixinPayEntry.pay();
                    // The paying dialog is built after pay() has started; onPayResult closes it
                    // through dismissLoadingDialogs.
                    mLoadingDialog = DialogHelpers.getLoadingDialog(this, "is_loading",
                            getString(R.string.pay_paying));
                    showDialog();
                }
                break;
            case R.id.viewApplyLayout:
                // Tapping a row flips its box, and onCheckedChanged then enforces that only one
                // box is on.
                mView_alipay_cx.setChecked(!mView_alipay_cx.isChecked());
                break;
            case R.id.viewWechatLayout:
                mView_wechat_cx.setChecked(!mView_wechat_cx.isChecked());
                break;
            case R.id.view_recharge:
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: checking WeChat unchecks Alipay, which re-enters this method for Alipay with
        // false; since WeChat is checked, confirm stays enabled. Unchecking the only checked box
        // disables it.
        if (buttonView == mView_wechat_cx) {
            if (isChecked) {
                mView_alipay_cx.setChecked(!isChecked);
                mViewDetermine.setEnabled(true);
            } else {
                if (!mView_alipay_cx.isChecked()) {
                    mViewDetermine.setEnabled(false);
                }
            }
        } else if (buttonView == mView_alipay_cx) {
            if (isChecked) {
                mView_wechat_cx.setChecked(!isChecked);
                mViewDetermine.setEnabled(true);
            } else {
                if (!mView_wechat_cx.isChecked()) {
                    mViewDetermine.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Copying and clearing the flag first means a second back press never posts the event
        // again.
        final boolean event = mIsPaySuccess;
        if (event) {
            mIsPaySuccess = false;
            try {
                if (mAudioItem != null) {
                    // Any exception from posting is caught and printed, so back navigation still
                    // happens.
                    RxBus.getInstance().post(new BookPayEvent(mAudioItem));
                    Logger.d("Send purchase event");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPayResult(int type, int resultCode) {
        // 0 is success, -1 error, -2 cancel, going by the toasts; any other code is ignored and
        // leaves the paying dialog up.
        switch (resultCode) {
            case 0: {
                mIsPaySuccess = true;
                // The 2500 ms delay keeps the paying dialog up before the toast and exit;
                // onDestroy removes this runnable if the activity is gone first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialogs();
                        Utils.showToast(R.string.pay_success);
                        // Goes through this class's onBackPressed, which sees mIsPaySuccess set
                        // and posts the BookPayEvent.
                        onBackPressed();
                    }
                }, 2500L);
                break;
            }
            case -1: {
                dismissLoadingDialogs();
                Utils.showToast(R.string.pay_error);
                break;
            }
            case -2: {
                dismissLoadingDialogs();
                Utils.showToast(R.string.pay_cancel);
                break;
            }
        }
    }

    private void showDialog() {
        // Showing a dialog on a finishing or destroyed activity's window can throw, so both
        // helpers return early then.
        if (isDestroyed() || isFinishing()) return;
        if (mLoadingDialog != null) mLoadingDialog.show();
    }

    private void dismissLoadingDialogs() {
        if (isDestroyed() || isFinishing()) return;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
    }
}
