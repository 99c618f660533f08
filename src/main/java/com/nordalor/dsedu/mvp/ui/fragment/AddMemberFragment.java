/*
 * Dialog that adds a family member by phone number and SMS code (state 1) or removes the member
 * with a given bind id (state 2), passing each request to the hosting LearningHomeActivity. The
 * state and bind id come from the arguments set by newInstance and pick which layout is inflated
 * and wired. In remove mode, confirming first switches from the first panel to the second and
 * sends the removal SMS, and a second confirm with a code performs the removal. Each SMS request
 * starts a countdown that disables the tapped button and shows the seconds left until it can be
 * used again. The host can push an error text into the dialog through setErrorMessage.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nordalor.dsedu.LearningHomeActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.CountTimer;
import com.nordalor.dsedu.utils.Utils;

public class AddMemberFragment extends DialogFragment implements View.OnClickListener {


    public static final String KEY_STATE = "key_state";
    public static final String KEY_BINDID = "key_bindid";

    /**
     * Set by casting the host in onCreate, so this dialog must be shown from a
     * LearningHomeActivity.
     */
    private LearningHomeActivity mLearningHomeActivity;
    private TextView mViewVerify;

    private int mState;
    private String mBindId;

    /**
     * Only the most recently started countdown is kept; onDestroyView cancels it.
     */
    private CountTimer mTimer;

    private TextView mView_tv_error;
    private EditText mView_edit_verify;
    private EditText mView_edit_tel;
    private View mView_rl_one;
    private View mView_rl_two;


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            Fragment fragment = manager.findFragmentByTag(tag);
            // Skips showing when a fragment with the same tag is already added, so repeated taps
            // do not stack duplicate dialogs; any exception from showing is printed and the dialog
            // is not shown.
            if (fragment != null && fragment.isAdded()) return;
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for state 1 (add), which needs no bind id; mBindId stays null.
     */
    public static AddMemberFragment newInstance(int state) {
        AddMemberFragment addMemberFragment = new AddMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATE, state);
        addMemberFragment.setArguments(bundle);
        return addMemberFragment;
    }

    /**
     * Used for state 2 (remove), where the bind id names the member to remove.
     */
    public static AddMemberFragment newInstance(int state, String bindId) {
        AddMemberFragment addMemberFragment = new AddMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BINDID, bindId);
        bundle.putInt(KEY_STATE, state);
        addMemberFragment.setArguments(bundle);
        return addMemberFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLearningHomeActivity = (LearningHomeActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mState = bundle.getInt(KEY_STATE);
            mBindId = bundle.getString(KEY_BINDID);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own shape show, and the title
                // bar is removed before content is set.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = null;
        // Any state other than 1 or 2 inflates nothing and returns a null view.
        switch (mState) {
            case 1:
                view = inflater.inflate(R.layout.fragment_add_member, null);
                initView1(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.fragment_remove_member, null);
                initView2(view);
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * The remove layout holds two panels with separate cancel and confirm buttons; mViewVerify is
     * kept so the countdown can be started on it from the first panel's confirm.
     */
    private void initView2(View view) {
        view.findViewById(R.id.view_iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.view_iv_cancel2).setOnClickListener(this);
        view.findViewById(R.id.view_tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.view_tv_confirm2).setOnClickListener(this);
        mViewVerify = view.findViewById(R.id.viewVerify);
        mViewVerify.setOnClickListener(this);
        mView_tv_error = view.findViewById(R.id.view_tv_error);
        mView_edit_verify = view.findViewById(R.id.view_edit_verify);
        mView_rl_two = view.findViewById(R.id.view_rl_two);
        mView_rl_one = view.findViewById(R.id.view_rl_one);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops tick callbacks from updating views that no longer exist.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void initView1(View view) {
        view.findViewById(R.id.view_iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.viewVerify).setOnClickListener(this);
        view.findViewById(R.id.view_tv_confirm).setOnClickListener(this);
        mView_edit_tel = view.findViewById(R.id.view_edit_tel);
        mView_tv_error = view.findViewById(R.id.view_tv_error);
        mView_edit_verify = view.findViewById(R.id.view_edit_verify);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Second step of removal: checks only that a code was entered, then removes by bind id
            // and closes the dialog.
            case R.id.view_tv_confirm2: {
                String verifyStr = mView_edit_verify == null ? null : mView_edit_verify.getText().toString().trim();
                if (TextUtils.isEmpty(verifyStr)) {
                    Utils.showToast(R.string.login_verify_no);
                    return;
                }
                mLearningHomeActivity.removeFamilyMember(mBindId);
                dismissAllowingStateLoss();
                break;
            }
            case R.id.view_tv_confirm:
                // Nothing happens if the host cast yielded null.
                if (mLearningHomeActivity == null) return;
                switch (mState) {
                    case 1://添加成员
                        // The number must be non-empty and pass CommonUtil.isMobile, and a code
                        // must be entered, before the add request is sent and the dialog closes.
                        String mobile = mView_edit_tel == null ? null : mView_edit_tel.getText().toString().trim();
                        if (TextUtils.isEmpty(mobile)) {
                            Utils.showToast(R.string.login_no_tel);
                            return;
                        }
                        if (!CommonUtil.isMobile(mobile)) {
                            Utils.showToast(R.string.login_edit_correct_tel);
                            return;
                        }
                        String verifyStr1 = mView_edit_verify == null ? null : mView_edit_verify.getText().toString().trim();
                        if (TextUtils.isEmpty(verifyStr1)) {
                            Utils.showToast(R.string.login_verify_no);
                            return;
                        }
                        mLearningHomeActivity.addFamilyMemberByTel(mobile, verifyStr1);
                        dismissAllowingStateLoss();
                        break;
                    case 2://移除成员
                        // First removal step: shows the code panel, requests the SMS and starts
                        // the countdown on its verify button.
                        mView_rl_one.setVisibility(View.GONE);
                        mView_rl_two.setVisibility(View.VISIBLE);
                        mLearningHomeActivity.smsForRemoveFamily(mBindId);
                        // 61 seconds at 1-second ticks, so the button text counts down from about
                        // 60 before it is enabled again.
                        mTimer = createCountTimer(mViewVerify, 61 * 1000, 1000);
                        mTimer.start();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.viewVerify:
                if (mLearningHomeActivity == null) return;
                String mobile = null;
                switch (mState) {
                    case 1://添加成员
                        // The SMS is requested only for a number that passes the same checks as
                        // the add confirmation.
                        mobile = mView_edit_tel == null ? null : mView_edit_tel.getText().toString().trim();
                        if (TextUtils.isEmpty(mobile)) {
                            Utils.showToast(R.string.login_no_tel);
                            return;
                        }
                        if (!CommonUtil.isMobile(mobile)) {
                            Utils.showToast(R.string.login_edit_correct_tel);
                            return;
                        }
                        mLearningHomeActivity.smsForFamilyMember(mobile);
                        break;
                    case 2://移除成员
                        mLearningHomeActivity.smsForRemoveFamily(mBindId);
                        break;
                    default:
                        break;
                }
                // The countdown runs on the tapped verify view, which is disabled at once; this
                // point is reached only after a number passed the checks in state 1, or always in
                // state 2.
                mTimer = createCountTimer(v, 61 * 1000, 1000);
                mTimer.start();
                break;
            case R.id.view_iv_cancel2:
            case R.id.view_iv_cancel:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    private CountTimer createCountTimer(View targetView, long millisInFuture, long countDownInterval) {
        CountTimer timer = new CountTimer(true, millisInFuture, countDownInterval);
        timer.setTargetView(targetView);
        // Disabling here blocks repeated SMS requests until onFinish re-enables the view.
        targetView.setEnabled(false);
        timer.setListener(new CountTimer.IListener() {
            @Override
            public void onTick(View view, long millisUntilFinished) {
                if (view != null && view instanceof TextView) {
                    updateButton(((TextView) view), millisUntilFinished);
                }
            }

            @Override
            public void onFinish(View view) {
                if (view != null && view instanceof TextView) {
                    // -1 tells updateButton that the countdown is over.
                    updateButton(((TextView) view), -1);
                }
            }
        });
        return timer;
    }


    private void updateButton(TextView textView, long millisUntilFinished) {
        if (textView != null) {
            // A negative value restores and re-enables the button. Otherwise the remaining
            // milliseconds are shown as whole seconds through the format string, for example 45300
            // ms shows 45.
            if (millisUntilFinished < 0) {
                textView.setEnabled(true);
                textView.setText(getString(R.string.login_get_erify));
            } else {
                textView.setText(String.format(getString(R.string.login_reset_erify), millisUntilFinished / 1000));
            }
        }
    }


    public void setErrorMessage(String msg) {
        // The error view exists only after onCreateView has run, so calls made before that are
        // ignored.
        if (mView_tv_error != null) {
            mView_tv_error.setText(msg);
        }
    }
}
