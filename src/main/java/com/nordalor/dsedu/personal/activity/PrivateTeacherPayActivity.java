/*
 * Runs the checkout screen for a private-coach package. It shows the coach, the chosen activity
 * and its price, then walks through a chain of server calls: payment options, remaining places, a
 * bottom sheet where a payment option is picked, order creation and a payment through
 * WeixinPayEntry. onCreate fills the screen from the launch extras and loads the coach info and
 * the user's verified name. The pay button starts the chain, and onPayResult closes it through the
 * pay listener registered in onCreate. Each step shares one loading dialog and one
 * CompositeDisposable, and onDestroy releases both.
 */
package com.nordalor.dsedu.personal.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.ActivityPayItem;
import com.nordalor.dsedu.data.PrivateInfo;
import com.nordalor.dsedu.data.RegableItem;
import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.databinding.ActivityPrivateTeacherPayBinding;
import com.nordalor.dsedu.databinding.ViewEventRegistrationNextDialogBinding;
import com.nordalor.dsedu.module.activity.adapter.SelectAdapter;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.mvp.ui.NewActivityCenterActivity;
import com.nordalor.dsedu.pay.PayEntry;
import com.nordalor.dsedu.pay.WeixinPayEntry;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.RealNameUtils;
import com.nordalor.dsedu.utils.ToastUtil;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.widget.NotSlideBgBottomDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 私教套餐支付
 */
public class PrivateTeacherPayActivity extends AppCompatActivity implements PayEntry.OnPayListener, View.OnClickListener {
    /**
     * View binding inflated in onCreate; every view access goes through it, so it must be set
     * before any callback touches the views.
     */
    private ActivityPrivateTeacherPayBinding binding;
    /**
     * Collects every RxJava subscription made here so onDestroy can cancel in-flight requests in
     * one call.
     */
    private final CompositeDisposable dispose = new CompositeDisposable();
    /**
     * Activity being paid for, taken from the launch intent or from the picker result; getPayType
     * refuses to continue while it is null.
     */
    private ActivityItem mActivityItem;
    /**
     * Handler on the main thread, used by onPayResult to post UI work and the delayed success
     * navigation.
     */
    private Handler mHandler = new Handler();
    /**
     * Single loading dialog shared by showDialog, dismissLoadingDialogs and setLoadingCancelable;
     * created lazily, and replaced with a "paying" variant in goPay.
     */
    private Dialog mLoadingDialog;
    private WeChatItem mWeChatItem;
    /**
     * Payment options returned by getPayType and listed in the bottom sheet; may be null, in which
     * case the list is empty.
     */
    private List<ActivityPayItem> mActivityPayItems;
    /**
     * Coach details from getPrivateInfo; onSubmitNek needs it for the fid parameter and silently
     * does nothing while it is null.
     */
    private PrivateInfo mPrivateInfo;
    /**
     * Coach id from the intent extra; 0 means none was passed, so coach info and real name are
     * never loaded.
     */
    private int mPrivateId;
    /**
     * Option last tapped in the bottom sheet; its registrationId and id become the order's
     * registrationId and registrationPayId.
     */
    private ActivityPayItem mSelectActivityPayItem;
    /**
     * Request code matched in onActivityResult to recognise the activity-picker result.
     */
    private static final int REQUEST_CODE_SELECT_ACTIVITY = 153;

    /**
     * Without an activity item the activity text and image open the picker, so the user can choose
     * one first. With one, the cover and price are shown at once and the placeholder text is
     * hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivateTeacherPayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the title bar below the status bar and paints the status bar white.
        ImmersionBar.with(this).titleBarMarginTop(binding.rlTitleBar).statusBarColorInt(Color.WHITE).init();
        binding.viewBack.setOnClickListener(this);
        binding.btnPay.setOnClickListener(this);
        Intent intent = getIntent();
        mPrivateId = intent.getIntExtra("privateId", 0);
        mActivityItem = intent.getParcelableExtra("activity_item");
        if (mActivityItem == null) {
            binding.tvActivity.setOnClickListener(this);
            binding.ivActivity.setOnClickListener(this);
        } else {
            Glide.with(this).load(mActivityItem.getCover()).into(binding.ivActivity);
            binding.tvTotalPrice.setText(MessageFormat.format("￥{0}", mActivityItem.getMoney()));
            binding.tvActivity.setVisibility(View.INVISIBLE);
        }
        // Registered before any payment can start so onPayResult receives the result; onDestroy
        // unregisters it.
        WeixinPayEntry.getInstance().registerListener(this);
        // Both loads need a coach id, so a missing privateId leaves the name field empty and
        // mPrivateInfo null.
        if (mPrivateId != 0) {
            getPrivateInfo(mPrivateId);
            getRealNameInfo();
        }
    }

    /**
     * Routes clicks from the back view, the pay button and, only when they were wired in onCreate,
     * the activity text and image.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.viewBack) {
            finish();
        } else if (id == R.id.btn_pay) {
            getPayType();
        } else if (id == R.id.tv_activity || id == R.id.iv_activity) {
            NewActivityCenterActivity.startActivityForResult(this, REQUEST_CODE_SELECT_ACTIVITY);
        }
    }

    /**
     * Static launcher; a null context is ignored, and a null activityItem makes the screen ask the
     * user to pick one.
     */
    public static void show(Context context, int privateId, ActivityItem activityItem) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PrivateTeacherPayActivity.class);
        intent.putExtra("privateId", privateId);
        intent.putExtra("activity_item", activityItem);
        context.startActivity(intent);
    }

    /**
     * Creates the order for the chosen registration and payment option, always with a count of
     * "1". A blank name stops it with a toast before any request. The response decides the next
     * step: status "2" goes straight to the success screen, a present pay sign starts goPay, and
     * anything else shows the server message.
     */
    private void onSubmitNek(int regId, int payType) {
        if (mPrivateInfo == null) {
            return;
        }
        String name = binding.etName.getText().toString();
        if (name == null || name.trim().length() <= 0) {
            Toast.makeText(this, "请输入姓名~", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AccountUtils.getUserId()));
        params.put("registrationId", String.valueOf(regId));
        params.put("registrationPayId", String.valueOf(payType));
        params.put("realNames", name);
        // The phone number comes from the label filled in getPrivateInfo, so it is empty if that
        // load has not finished.
        params.put("tels", binding.tvTel.getText().toString());
        params.put("count", "1");
        params.put("fid", String.valueOf(mPrivateInfo.getFrontUser().getAgentId()));
        params.put("privateId", String.valueOf(mPrivateId));
        showDialog();
        CommApiWrapper.getInstance().createPrivateRegistrationOrder(params).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WeChatItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                dispose.add(d);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull WeChatItem weChatItem) {
                dismissLoadingDialogs();
                mWeChatItem = weChatItem;
                if (mWeChatItem != null) {
                    // Status "2" skips payment entirely and is treated like a finished payment.
                    if (TextUtils.equals(mWeChatItem.getStatus(), "2")) {
                        PrivateServicePaySuccessActivity.start(PrivateTeacherPayActivity.this, mActivityItem, "" + mPrivateId);
                        finish();
                    } else if (weChatItem.getPaySign() != null) {
                        goPay(mWeChatItem);
                    } else {
                        Toast.makeText(PrivateTeacherPayActivity.this, mWeChatItem.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialogs();
                Toast.makeText(PrivateTeacherPayActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the coach by id and fills the avatar, name, current service count and the logged-in
     * user's phone. The loading dialog is dismissed on both success and failure.
     */
    private void getPrivateInfo(int id) {
        showDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        dispose.add(CommApiWrapper.getInstance().getPrivateInfo(params).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Optional2<PrivateInfo>>() {
            @Override
            public void accept(Optional2<PrivateInfo> information) throws Exception {
                dismissLoadingDialogs();
                mPrivateInfo = information.get();
                Glide.with(PrivateTeacherPayActivity.this).load(mPrivateInfo.getFrontUser().getHeadIcon()).into(binding.ivHeadIcon);
                binding.tvNickName.setText(mPrivateInfo.getName());
                binding.tvServiceCount.setText(MessageFormat.format("当前服务名额：{0}", mPrivateInfo.getUserCount()));
                binding.tvTel.setText(AccountUtils.getUser().getTel());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(PrivateTeacherPayActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
                dismissLoadingDialogs();
            }
        }));
    }

    /**
     * Prefills the name field with the user's verified real name when one exists; errors are
     * ignored and the field stays editable.
     */
    private void getRealNameInfo() {
        RealNameUtils.getRealNameInfo(this, new RealNameUtils.CallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                dispose.add(d);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(VerifiedItem verifiedItem) {
                if (verifiedItem == null || verifiedItem.getEntity() == null){
                    return;
                }
                binding.etName.setText(verifiedItem.getEntity().getRealName());
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Starts the payment with the order data. If the payment app is not available it only shows a
     * toast, and the dialog already dismissed in onNext stays closed. Otherwise the shared dialog
     * is swapped for one reading "paying", which stays up until onPayResult handles the outcome.
     */
    private void goPay(WeChatItem item) {
        if (item != null) {
            WeixinPayEntry instance = WeixinPayEntry.getInstance();
            if (!instance.isAvilible()) {
                Utils.showToast(R.string.login_install_wechat);
                return;
            }
            instance.setModel(item);
            instance.pay();
            mLoadingDialog = DialogHelpers.getLoadingDialog(this, "is_loading", getString(R.string.pay_paying));
            showDialog();
        }
    }

    /**
     * Receives the payment outcome through the listener registered in onCreate. Code 0 is success,
     * -2 cancel and -1 error; the cancel and error codes close the dialog and show a matching
     * toast.
     */
    @Override
    public void onPayResult(int reqCode, int errCode) {
        switch (errCode) {
            case 0:
                // Locks the paying dialog so it cannot be dismissed while the success step below
                // waits to run.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingCancelable(false);
                    }
                });
                // After 2500 ms shows the success toast, opens the success screen and finishes.
                // onDestroy removes this callback if the screen dies first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(R.string.pay_success);
                        PrivateServicePaySuccessActivity.start(PrivateTeacherPayActivity.this, mActivityItem, "" + mPrivateId);
                        finish();
                    }
                }, 2500);
                break;
            case -2:
                dismissLoadingDialogs();
                Utils.showToast(R.string.pay_cancel);
                break;
            case -1:
                dismissLoadingDialogs();
                Utils.showToast(R.string.pay_error);
                break;
        }
    }

    /**
     * Reuses the existing dialog or creates a plain loading one. It does nothing once the activity
     * is finishing or destroyed, so no dialog is shown on a dead window.
     */
    private void showDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogHelpers.getLoadingDialog(this, "is_loading", "");
        }
        mLoadingDialog.show();
    }

    /**
     * Same lifecycle guard as showDialog; only a showing dialog is dismissed.
     */
    private void dismissLoadingDialogs() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Only affects a dialog that is currently showing.
     */
    private void setLoadingCancelable(boolean cancelable) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.setCancelable(cancelable);
        }
    }

    /**
     * First step of the pay chain and the only entry from the pay button. It needs a chosen
     * activity and then fetches the payment options for it. The loading dialog stays up across
     * both requests until getRegableNum finishes.
     */
    private void getPayType() {
        if (mActivityItem == null) {
            new ToastUtil(this).showToast("请点击选择私教活动");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", String.valueOf(mActivityItem.getId()));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        Observable<Optional2<List<ActivityPayItem>>> observable = CommApiWrapper.getInstance().getPayType(params);
        showDialog();
        observable.compose(RxAdapter.schedulersTransformer()).subscribe(new Observer<Optional2<List<ActivityPayItem>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                dispose.add(d);
            }

            @Override
            public void onNext(@NonNull Optional2<List<ActivityPayItem>> listOptional2) {
                // A null result is kept as null; showBottomDialog turns it into an empty list.
                mActivityPayItems = listOptional2.getIncludeNull();
                getRegableNum();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialogs();
                Toast.makeText(PrivateTeacherPayActivity.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取活动报名余量
     */
    private void getRegableNum() {
        // Uses the same activity and user ids as getPayType; it runs only after the payment
        // options have been stored, so the sheet can list them.
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", String.valueOf(mActivityItem.getId()));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        Disposable disposable = CommApiWrapper.getInstance().getRegableNum(params)
                .subscribe(new Consumer<Optional2<RegableItem>>() {
                    @Override
                    public void accept(@NonNull Optional2<RegableItem> regableItem) throws Exception {
                        dismissLoadingDialogs();
                        RegableItem mRegableItem = regableItem.getIncludeNull();
                        showBottomDialog(mRegableItem);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissLoadingDialogs();
                        Toast.makeText(PrivateTeacherPayActivity.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
        dispose.add(disposable);
    }

    /**
     * Builds and shows the bottom sheet for picking a payment option and displays the remaining
     * places. Picking an option only records it and adjusts the quantity stepper. The next button
     * closes the sheet and, when an option and a places result both exist, submits the order.
     */
    private void showBottomDialog(RegableItem regableItem) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        NotSlideBgBottomDialog bottomDialog = new NotSlideBgBottomDialog(this, false);
        ViewEventRegistrationNextDialogBinding mRegistrationNextDialogBinding =
                ViewEventRegistrationNextDialogBinding.inflate(LayoutInflater.from(this),
                        null, false);
        bottomDialog.setContentView(mRegistrationNextDialogBinding.getRoot());
        mRegistrationNextDialogBinding.viewIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        mRegistrationNextDialogBinding.viewTvDialogNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                // With no option picked, or a failed places lookup, the sheet just closes and no
                // order is made.
                if (mSelectActivityPayItem == null || regableItem == null) {
                    return;
                }
                onSubmitNek(mSelectActivityPayItem.getRegistrationId(), mSelectActivityPayItem.getId());
            }
        });
        // A missing result shows 0 places, and a negative count is clamped to 0 for display, e.g.
        // -3 becomes 0.
        int signNum = regableItem != null ? regableItem.getSignNum() : 0;
        signNum = signNum < 0 ? 0 : signNum;
        mRegistrationNextDialogBinding.viewLlDialogContent.setVisibility(View.GONE);
        String str = getString(R.string.common_pay_select_remaing, signNum);
        SpannableString string = new SpannableString(str);
        // Colours the part of the message matching the common_pay_select string with item_text2.
        Utils.setSearchTextColor(string, str, getString(R.string.common_pay_select),
                ContextCompat.getColor(this, R.color.item_text2));
        mRegistrationNextDialogBinding.viewTvDialogRemaining.setText(string);
        mRegistrationNextDialogBinding.viewRlDialogList.setLayoutManager(new LinearLayoutManager(this));
        SelectAdapter adapter = new SelectAdapter(this);
        adapter.setCallBack(new SelectAdapter.CallBack() {
            @Override
            public void onSelect(ActivityPayItem item) {
                mSelectActivityPayItem = item;
                if (mSelectActivityPayItem == null) {
                    return;
                }
                // Option ids -2 and -1 fix the stepper at exactly 2 and exactly 1. Any other id
                // allows 1 up to the places left, capped at 10: 15 places give a maximum of 10, 4
                // places a maximum of 4.
                switch (item.getId()) {
                    case -2:
                        mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(2);
                        mRegistrationNextDialogBinding.viewBtnQuantityLl.setMinQuantity(2);
                        mRegistrationNextDialogBinding.viewBtnQuantityLl.setQuantity(2);
                        break;
                    case -1:
                        mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(1);
                        mRegistrationNextDialogBinding.viewBtnQuantityLl.setQuantity(1);
                        mRegistrationNextDialogBinding.viewBtnQuantityLl.setMinQuantity(1);
                        break;
                    default:
                        mRegistrationNextDialogBinding.viewBtnQuantityLl.setMinQuantity(1);
                        if (regableItem != null) {
                            if (regableItem.getSignNum() > 10) {
                                mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(10);
                            } else {
                                mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(regableItem.getSignNum());
                            }
                        } else {
                            // Without a places result the upper bound falls back to 10.
                            mRegistrationNextDialogBinding.viewBtnQuantityLl.setMaxQuantity(10);
                        }
                        break;
                }
            }
        });
        mRegistrationNextDialogBinding.viewRlDialogList.setAdapter(adapter);
        // Copies into a fresh list, so the adapter never gets null even when no options were
        // loaded.
        List<ActivityPayItem> datas = new ArrayList<>();
        if (mActivityPayItems != null) {
            datas.addAll(mActivityPayItems);
        }
        adapter.setDatas(datas);
        bottomDialog.show();
    }

    /**
     * Applies the activity chosen in the picker. A cancelled pick or a result without an item
     * leaves the previous choice untouched. The picker listeners set in onCreate stay active, so
     * the user can pick again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_ACTIVITY) {
            if (resultCode == RESULT_OK && data != null) {
                mActivityItem = data.getParcelableExtra("activity_item");
                if (mActivityItem == null) {
                    return;
                }
                binding.tvActivity.setVisibility(View.INVISIBLE);
                Glide.with(this).load(mActivityItem.getCover()).into(binding.ivActivity);
                binding.tvTotalPrice.setText(MessageFormat.format("￥{0}", mActivityItem.getMoney()));
            }
        }
    }

    /**
     * Unregisters the pay listener, drops any pending posted runnables such as the delayed success
     * navigation, and disposes all requests so no callback reaches the destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeixinPayEntry.getInstance().unregisterListener(this);
        mHandler.removeCallbacksAndMessages(null);
        dispose.dispose();
    }
}
