/*
 * Takes the new phone number for rebinding and passes it on to the verifying step. The number is
 * typed into a VerificationCodeEditText; onInputCompleted stores it in mPhone and enables the
 * verify button. A tap on that button checks the number and calls
 * BindPhoneActivity.showBindNewPhoneVerifying. The keyboard opens 200 ms after each resume and is
 * hidden on pause and when input completes.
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
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.mvp.ui.BindPhoneActivity;
import com.nordalor.dsedu.utils.CommonUtil;
import com.nordalor.dsedu.utils.Utils;
import com.nordalor.dsedu.view.VerificationAction;
import com.nordalor.dsedu.view.VerificationCodeEditText;

/**
 * 绑定手机新号码界面
 */
public class BindNewPhoneFragment extends BaseFragment  {

    private VerificationCodeEditText mCodeEditText;
    private TextView viewVerify;
    /**
     * Set only by onInputCompleted, so it stays null until the field has been filled once.
     */
    private String mPhone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_new_phone, null);
        initView(view);
        // initData runs right after initView because it attaches a listener to mCodeEditText,
        // which initView looks up.
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mCodeEditText = (VerificationCodeEditText) view.findViewById(R.id.verificationCodeEditText);
        viewVerify = (TextView) view.findViewById(R.id.viewVerify);
        viewVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects a missing or malformed number with a toast even when the button is
                // enabled.
                if (TextUtils.isEmpty(mPhone) || !CommonUtil.isMobile(mPhone)) {
                    Utils.showToast(R.string.login_edit_correct_tel);
                    return;
                }
                FragmentActivity act = getActivity();
                // Nothing happens when the fragment is hosted by any other activity.
                if (act instanceof BindPhoneActivity) {
                    ((BindPhoneActivity) act).showBindNewPhoneVerifying(mPhone);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on the edit text with a 200 ms delay instead of run at once.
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
    public void initData() {
        super.initData();
        mCodeEditText.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                // Changes with a before value under 11 disable the button until onInputCompleted
                // enables it again.
                if (before < 11) {
                    viewVerify.setEnabled(false);
                }
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                mPhone = s.toString();
                viewVerify.setEnabled(true);
                hideInputMethod();
            }
        });
    }

    private void showSoftInput() {
        try {
            // getActivity is null when the fragment is detached; the resulting exception is caught
            // and printed, so the keyboard call simply does nothing.
            FragmentActivity activity = getActivity();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mCodeEditText.requestFocus();
            imm.showSoftInput(mCodeEditText, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hideInputMethod() {
        try {
            FragmentActivity activity = getActivity();
            InputMethodManager manager = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(mCodeEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            manager.hideSoftInputFromWindow(mCodeEditText.getWindowToken(), 0);
            mCodeEditText.clearFocus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
