/*
 * Shows a dialog that asks for an SMS verification code before a withdrawal and passes the entered
 * code to the host activity. When the view is built, a 61-second countdown starts on the resend
 * button, and the button stays disabled until the countdown ends. Pressing the resend button asks
 * the host to send a new SMS and starts a fresh countdown. Confirming with a non-empty code closes
 * the dialog and calls the host's submit method. The host is reached only when it is an
 * AgentWithdrawActivity, and it can write an error into the dialog through setErrorMessage while
 * the view exists.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.ui.AgentWithdrawActivity;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.CountTimer;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

/**
 * 说明: 提现
 */
public class WithdrawalVerificationFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public final static String KEY_BINDID = "key_bindid";
    public final static String KEY_STATE = "key_state";
    private View mView_rl_one, mView_rl_two;
    private EditText mView_edit_verify;
    private TextView mView_tv_error, mViewVerify;
    /**
     * Countdown for the resend button; it is replaced each time a new SMS is requested and
     * cancelled when the view is destroyed.
     */
    private CountTimer mTimer;
    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog only when no fragment with this tag is already added, so repeated calls
        // with the same tag do not stack dialogs. Any exception from the transaction is printed
        // and dropped instead of crashing the caller, such as the IllegalStateException raised
        // once the host has saved its state.
        try {
            Fragment fragmentByTag = manager.findFragmentByTag(tag);
            if (fragmentByTag != null) {
                if (!fragmentByTag.isAdded()) {
                    super.show(manager, tag);
                }
            } else {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With empty arguments, onCreate leaves mState at 0 and mBindId null, since Bundle returns
     * those defaults for missing keys.
     */
    public static WithdrawalVerificationFragment newInstance() {
        WithdrawalVerificationFragment fragment = new WithdrawalVerificationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WithdrawalVerificationFragment newInstance(int state, String bindId) {
        WithdrawalVerificationFragment fragment = new WithdrawalVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BINDID, bindId);
        bundle.putInt(KEY_STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }
    private int mState;
    private String mBindId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent when the fragment was built without newInstance; the fields then
        // keep their defaults.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mState = bundle.getInt(KEY_STATE);
            mBindId = bundle.getString(KEY_BINDID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fully transparent window background lets only the inflated layout's own shape show
        // around the dialog content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.fragment_withdrawal_ver, null);
        initView1(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its ticks no longer update a button whose view is gone.
        if (null != mTimer) {
            mTimer.cancel();
        }
    }

    /**
     *
     * 初始化视图
     *
     * @param view 视图
     */
    private void initView1(View view) {
        view.findViewById(R.id.view_iv_cancel).setOnClickListener(this);
        TextView tv_verify = view.findViewById(R.id.viewVerify);
        tv_verify.setOnClickListener(this);
        View tv_confirm = view.findViewById(R.id.view_tv_confirm);
        tv_confirm.setEnabled(true);
        tv_confirm.setOnClickListener(this);
        mView_tv_error = view.findViewById(R.id.view_tv_error);
        mView_edit_verify = view.findViewById(R.id.view_edit_verify);
        TextView tv_tel = view.findViewById(R.id.view_tv_tel);
        UserItem currentUser = AccountUtils.getUser();
        if (null != currentUser) {
            // The phone number is masked before it is shown; with no signed-in user the label
            // keeps its layout text.
            tv_tel.setText(String.format("将给%1$s手机号码发送验证码，请注意查收！", StringUtils.getMaskedNumber(currentUser.getTel())));
        }
        // The countdown starts as soon as the dialog opens, so the resend button is disabled for
        // the first 61 seconds and its label is updated once per second.
        mTimer = createCountTimer(tv_verify, 61000, 1000);
        mTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_iv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.view_tv_confirm:
                String code = null;
                if (null != mView_edit_verify) {
                    code = mView_edit_verify.getText().toString().trim();
                }
                // An empty or all-space code shows a toast and leaves the dialog open for another
                // try.
                if (TextUtils.isEmpty(code)) {
                    Utils.showToast(R.string.login_verify_no);
                    return;
                }
                // The dialog is closed before the host is called, and the button is disabled so a
                // second tap cannot submit the same code again.
                dismissAllowingStateLoss();
                v.setEnabled(false);
                if (null != getActivity() && getActivity() instanceof AgentWithdrawActivity) {
                    AgentWithdrawActivity activity = (AgentWithdrawActivity) getActivity();
                    if (null != activity) {
                        activity.onSubmit(code);
                    }
                }
                break;
            // The resend button is clickable only after the previous countdown has finished, so
            // replacing mTimer here does not leave a running timer behind.
            case R.id.viewVerify:
                if (null != getActivity() && getActivity() instanceof AgentWithdrawActivity) {
                    AgentWithdrawActivity activity = (AgentWithdrawActivity) getActivity();
                    if (null != activity) {
                        activity.onSmsSend();
                    }
                }
                mTimer = createCountTimer(v, 61000, 1000);
                mTimer.start();
                break;
            default:
                break;
        }
    }

    /**
     * 创建计时器
     *
     * @param target 目标控件
     * @param millisInFuture 总时长
     * @param countDownInterval  频率
     *
     * @return 计时器
     *
     */
    private CountTimer createCountTimer(View target, long millisInFuture, long countDownInterval) {
        // The target is disabled here and re-enabled only from onFinish through updateButton,
        // which keeps the button locked for the whole countdown. Both callbacks ignore views that
        // are not TextViews.
        CountTimer timer = new CountTimer(true, millisInFuture, countDownInterval);
        timer.setTargetView(target);
        target.setEnabled(false);
        timer.setListener(new CountTimer.IListener() {
            @Override
            public void onTick(View v, long millisUntilFinished) {
                if (null == v || !(v instanceof TextView)) {
                    return;
                }
                updateButton((TextView) v, millisUntilFinished);
            }

            @Override
            public void onFinish(View v) {
                if (null == v || !(v instanceof TextView)) {
                    return;
                }
                // -1 is the value updateButton reads as "countdown finished".
                updateButton((TextView) v, - 1);
            }
        });
        return timer;
    }

    /**
     *
     * 更新计数
     *
     * @param view 视图
     * @param millisUntilFinished 总时长
     *
     */
    private void updateButton(TextView view, long millisUntilFinished) {
        if (null == view) {
            return;
        }
        // A negative value means the countdown is over, so the button is enabled and gets its
        // request label back. Otherwise the remaining whole seconds go into the format string; for
        // example, 45800 ms shows 45.
        if (millisUntilFinished < 0) {
            view.setEnabled(true);
            view.setText(getString(R.string.login_get_erify));
        } else {
            view.setText(String.format(getString(R.string.login_reset_erify), millisUntilFinished / 1000));
        }
    }

    /**
     *
     * 设置错误提示
     *
     * @param message 消息
     *
     */
    public void setErrorMessage(String message) {
        // Does nothing before onCreateView has run, since the error label is looked up there.
        if (null != mView_tv_error) {
            mView_tv_error.setText(message);
        }
    }
}
