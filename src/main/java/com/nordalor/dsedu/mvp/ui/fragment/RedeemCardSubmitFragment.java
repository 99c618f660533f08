/*
 * Shows a redeem-card panel in one of two modes chosen by the submit_type argument. Mode 1 lets
 * the user type a card code and hands it to the hosting RedeemCardActivity. Mode 2 shows an
 * exchange-error notice with a plain confirm button. newInstance stores the arguments, onCreate
 * reads them back, and initView uses the stored mSubmitType and mJumpType to pick the visible
 * section, the button text and whether the error text shows. In mode 1 the soft keyboard is opened
 * on a delayed post, which onDestroyView cancels. Both the close icon and the confirm button
 * dismiss the panel, except when mode 1 is confirmed with no text.
 */
package com.nordalor.dsedu.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.mvp.ui.RedeemCardActivity;
import com.nordalor.dsedu.utils.StringUtils;
import com.nordalor.dsedu.utils.Utils;

/**
 * 兑换卡提交
 */
public class RedeemCardSubmitFragment extends BaseCommonFragment implements View.OnClickListener {
    private TextView mView_tv_exchange_error;
    private TextView mView_tv_submit_complaint;
    private EditText mView_edit_advisory_info_multiline;
    private ProgressBar view_load_bar;

    private int mSubmitType;//1=兑换卡兑换，2=兑换错误提示
    /**
     * Read from KEY_JUMP_TYPE. Any value above zero hides the exchange error text; zero, or an
     * absent key (getInt returns 0), shows it.
     */
    private int mJumpType;
    private String mSuggest;

    /**
     * Carries the delayed keyboard request; onDestroyView clears every pending message on it.
     */
    private Handler mHandler = new Handler();

    public static RedeemCardSubmitFragment newInstance(int submitType) {
        RedeemCardSubmitFragment fragment = new RedeemCardSubmitFragment();
        Bundle args = new Bundle();
        args.putInt("submit_type", submitType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument factory but also stores a jump type; the one-argument form leaves
     * KEY_JUMP_TYPE unset, which reads back as 0.
     */
    public static RedeemCardSubmitFragment newInstance(int submitType,int jumpType) {
        RedeemCardSubmitFragment fragment = new RedeemCardSubmitFragment();
        Bundle args = new Bundle();
        args.putInt("submit_type", submitType);
        args.putInt("KEY_JUMP_TYPE",jumpType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redeem_card_submit;
    }

    @Override
    protected void initData() {
        mView_edit_advisory_info_multiline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps mSuggest equal to the trimmed field text after each edit.
                if (editable != null) {
                    suggestChanged(editable.toString().trim());
                }
            }
        });
    }

    private void suggestChanged(String trim) {
        mSuggest = trim;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mSubmitType = args.getInt("submit_type");
            mJumpType=args.getInt("KEY_JUMP_TYPE");
        }
    }

    @Override
    protected void initView(View mRootView) {
        mRootView.findViewById(R.id.view_iv_tips_close).setOnClickListener(this);
        mView_tv_exchange_error = mRootView.findViewById(R.id.view_tv_exchange_error);
        mView_tv_submit_complaint = mRootView.findViewById(R.id.view_tv_submit_complaint);
        mView_tv_submit_complaint.setOnClickListener(this);
        mView_edit_advisory_info_multiline = mRootView.findViewById(R.id.view_edit_advisory_info_multiline);
        view_load_bar = mRootView.findViewById(R.id.view_load_bar);

        // The progress bar starts hidden in both modes, and nothing in this class shows it again.
        view_load_bar.setVisibility(View.GONE);

        if (mSubmitType == 1) {
            mRootView.findViewById(R.id.view_redeem_card_error).setVisibility(View.GONE);
            mRootView.findViewById(R.id.view_redeem_card_submit).setVisibility(View.VISIBLE);
            mView_tv_submit_complaint.setText(getString(R.string.common_exchange_ok));
            // The keyboard request waits 100 ms, so it runs after view creation has finished
            // rather than while the field is still being set up.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                }
            },100);
        } else if (mSubmitType == 2) {
            mRootView.findViewById(R.id.view_redeem_card_error).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.view_redeem_card_submit).setVisibility(View.GONE);
            mView_tv_submit_complaint.setText(getString(R.string.common_ok));
        }
        if (mJumpType>0){
            mView_tv_exchange_error.setVisibility(View.GONE);
        }else {
            mView_tv_exchange_error.setVisibility(View.VISIBLE);
        }
    }

    private void showSoftInput(){
        try {
            // If the fragment is already detached, getActivity() returns null; the resulting
            // exception is caught and printed, so the posted runnable does not crash.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mView_edit_advisory_info_multiline.requestFocus();
            imm.showSoftInput(mView_edit_advisory_info_multiline, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Removing all callbacks stops the pending keyboard runnable from touching a field
            // whose view has been destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.view_iv_tips_close) {
            dismissAllowingStateLoss();
        } else if (viewId == R.id.view_tv_submit_complaint) {
            // Only mode 1 validates input; mode 2 falls straight through to dismissal.
            if (mSubmitType == 1) {
                String trim = StringUtils.getContentText(mView_edit_advisory_info_multiline);
                // Empty input shows a toast and returns early, so the panel stays open for another
                // attempt.
                if (TextUtils.isEmpty(trim)) {
                    Utils.showToast(R.string.redeem_edit_card_message);
                    return;
                }

                // The code is passed on only when the host is RedeemCardActivity, always with 0 as
                // the second argument; under any other host the panel just closes.
                if (getActivity() instanceof RedeemCardActivity) {
                    ((RedeemCardActivity) getActivity()).exchangeCard(trim, 0);
                }
            }
            dismissAllowingStateLoss();
        }
    }

}
