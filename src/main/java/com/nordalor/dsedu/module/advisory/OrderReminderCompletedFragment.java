/*
 * Shows a dismissable reminder whose checkbox choice is stored only when the confirm button is
 * pressed, while the back icon closes it without storing anything. The checkbox listener copies
 * each change into mIsChecked, which onClick later writes through
 * PreferencesUtils.saveOrderPrompt.
 */
package com.nordalor.dsedu.module.advisory;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.utils.PreferencesUtils;

public class OrderReminderCompletedFragment extends BaseCommonFragment implements View.OnClickListener {

    /**
     * Starts false, so confirming without touching the checkbox stores false.
     */
    private boolean mIsChecked;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_reminder_completed;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.view_btn_know).setOnClickListener(this);
        rootView.findViewById(R.id.view_iv_back).setOnClickListener(this);
        AppCompatCheckBox checkBox = rootView.findViewById(R.id.viwe_cb_order_prompt);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsChecked = isChecked;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_btn_know:
                // Stored before dismissing, and dismissAllowingStateLoss avoids the exception a
                // plain dismiss throws after the host has saved its state.
                PreferencesUtils.saveOrderPrompt(mIsChecked);
                dismissAllowingStateLoss();
                break;
            case R.id.view_iv_back:
                // Back closes the dialog without storing the checkbox state.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

}
