/*
 * Runs the SMS-code step of phone binding. mType comes from the arguments and chooses what a full
 * code does: type 1 verifies the current account's number, type 2 binds the number passed in. The
 * presenter is built in initData, after the views exist. It reports back through the View
 * callbacks: send success starts a resend countdown, check success moves the host to its next
 * step, and binding success closes the host. A CountTimer drives the countdown text in view_time
 * and keeps view_resend disabled until it finishes.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseMvpFragment;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.contract.BindVerifyingContact;
import com.nordalor.dsedu.mvp.presenter.BindVerifyingPresenter;
import com.nordalor.dsedu.mvp.ui.BindPhoneActivity;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CountTimer;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.VerificationAction;
import com.nordalor.dsedu.view.VerificationCodeEditText;

public class BindVerifyingFragment extends BaseMvpFragment<BindVerifyingPresenter> implements BindVerifyingContact.View {

    private CountTimer mCountTimer;
    /**
     * Only 1 and 2 have branches. Any other value sets no phone on the presenter and ignores
     * completed codes.
     */
    private int mType;//1绑定新手机号 2登录后的绑定手机号
    /**
     * Phone number from the "key_tel" argument. Only type 2 uses it.
     */
    private String mPhone;
    private VerificationCodeEditText mCodeEditText;
    private TextView view_phone;
    private TextView view_resend;
    private TextView view_time;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, which matches neither switch case.
            mType = bundle.getInt("key_type");
            mPhone = bundle.getString("key_tel");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bind_verify, null);
        initView(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initData can rely on the views that initView has already
        // looked up.
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mCodeEditText = view.findViewById(R.id.verificationCodeEditText);
        view_phone = view.findViewById(R.id.view_phone);
        view_resend = view.findViewById(R.id.view_resend);
        view_time = view.findViewById(R.id.view_time);
    }

    @Override
    public void initData() {
        super.initData();
        mCodeEditText.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onInputCompleted(CharSequence code) {
                hideInputMethod();
                // The presenter must get the code through setCode before CheckCode or
                // bindingForTel reads it. The null check covers input that arrives before a
                // presenter exists.
                switch (mType) {
                    case 1:
                        if (mPresenter != null) {
                            mPresenter.setCode(code.toString());
                            mPresenter.CheckCode();
                        }
                        break;
                    case 2:
                        if (mPresenter != null) {
                            mPresenter.setCode(code.toString());
                            mPresenter.bindingForTel();
                        }
                        break;
                }
            }
        });

        // The click disables resend and starts a 61000 ms countdown at once. If the send then
        // succeeds, onSmsSuccess cancels this timer and starts a fresh 60000 ms one.
        view_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.smsForLogin();
                view_resend.setEnabled(false);
                mCountTimer = createCountTimer(view_time, 60000 + 1000, 1000);
                mCountTimer.start();
            }
        });

        // The presenter is created and attached before setPhone, so the phone is on the presenter
        // before its own initData runs.
        mPresenter = new BindVerifyingPresenter();
        mPresenter.attachView(this);
        switch (mType) {
            case 1:
                UserItem userItem = AccountUtils.getUser();
                // With no stored user, the phone is never set and view_phone keeps its layout
                // text.
                if (userItem != null){
                    mPresenter.setPhone(userItem.getTel());
                    // Type 1 shows the stored number masked, while the presenter keeps the full
                    // number.
                    String string = StringUtils.getMaskedNumber(userItem.getTel());
                    view_phone.setText(string);
                }
                break;
            case 2:
                mPresenter.setPhone(mPhone);
                // A null or empty argument is shown as an empty string.
                view_phone.setText(!TextUtils.isEmpty(mPhone) ? mPhone : "");
                break;
        }
        mPresenter.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and the keyboard are requested 200 ms later, through the edit text's message
        // queue.
        mCodeEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
            }
        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideInputMethod();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled so later ticks do not update views that have been torn down.
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(boolean b) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void showMsg(String s) {

    }

    //验证码验证成功
    @Override
    public void onCheckSuccess(Object object) {
        FragmentActivity activity = getActivity();
        // Only a BindPhoneActivity host moves on. Under any other host a successful check has no
        // visible effect.
        if (activity instanceof BindPhoneActivity) {
            ((BindPhoneActivity) activity).showbindNewPhone();
        }
    }
    //发送验证码成功
    @Override
    public void onSmsSuccess(Object data) {
        mCodeEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput();
            }
        }, 200);
        view_resend.setEnabled(false);
        // Cancelling first ensures only one timer keeps writing to view_time.
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
        mCountTimer = createCountTimer(view_time, 60000, 1000);
        mCountTimer.start();
    }

    /**
     * 绑定手机号
     */
    @Override
    public void onBindingSuccess(Object data) {
        FragmentActivity activity = getActivity();
        // The toast and finish happen only when the host is a BindPhoneActivity.
        if (activity instanceof BindPhoneActivity) {
            BindPhoneActivity bindPhoneActivity = (BindPhoneActivity) activity;
            Utils.showToast(R.string.binding_success);
            bindPhoneActivity.finish();
        }
    }

    @Override
    public void onSubmitLoading() {
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    private void showSoftInput() {
        try {
            // getActivity() is null once the fragment is detached. The catch turns that
            // NullPointerException into a printed stack trace.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mCodeEditText.requestFocus();
            imm.showSoftInput(mCodeEditText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The first call passes HIDE_NOT_ALWAYS. The second passes flags 0, which adds no
            // restriction on hiding.
            imm.hideSoftInputFromWindow(mCodeEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(mCodeEditText.getWindowToken(), 0);
            mCodeEditText.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view passed in is both the countdown target and the view handed back to the listener.
     * Here that is always view_time.
     */
    private CountTimer createCountTimer(View mAuthCodeBtn, long millisInFuture, long countDownInterval) {
        CountTimer mCountTimer = new CountTimer(true, millisInFuture, countDownInterval);
        mCountTimer.setTargetView(mAuthCodeBtn);
        view_resend.setEnabled(false);
        mAuthCodeBtn.setVisibility(View.VISIBLE);
        mCountTimer.setListener(new CountTimer.IListener() {
            @Override
            public void onTick(View view, long millisUntilFinished) {
                if (view != null && view instanceof TextView) {
                    updateButton((TextView) view, millisUntilFinished);
                }
            }

            @Override
            public void onFinish(View view) {
                if (view != null && view instanceof TextView) {
                    // -1 sends updateButton down its finished branch.
                    updateButton((TextView) view, -1);
                }
            }
        });
        return mCountTimer;
    }

    private void updateButton(TextView view, long millisUntilFinished) {

        if (view != null) {

            try {
                // A negative value means finished: resend is enabled again and the countdown view
                // is hidden.
                if (millisUntilFinished < 0) {
                    view_resend.setEnabled(true);
                    view.setVisibility(View.GONE);
                } else {
                    // Seconds come from integer division: 59500 ms left shows 59, and 999 ms shows
                    // 0.
                    view.setText(String.format(getString(R.string.bind_reset_erify), millisUntilFinished / 1000));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
