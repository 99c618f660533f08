/*
 * Dialog fragment that greets the signed-in user by nickname and offers cancel and done buttons,
 * each of which closes the dialog and then calls its optional listener. The listeners must be set
 * before the user taps. onDismiss forwards every dismissal to the dismiss listener.
 */
package com.nordalor.dsedu.module.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.utils.AccountUtils;

public class RetrainingDialogFragment extends BaseCommonFragment implements View.OnClickListener {
    private View.OnClickListener mConfirmClickListener;
    private View.OnClickListener mCancelClickListener;
    private DialogInterface.OnDismissListener mDismissListener;
    private TextView tv_name;

    public RetrainingDialogFragment() {
    }

    public static final RetrainingDialogFragment newInstance() {

        return new RetrainingDialogFragment();
    }

    /**
     * Reads the nickname from AccountUtils when the view is filled, and relies on tv_name having
     * been found in initView.
     */
    @Override
    protected void initData() {
        tv_name.setText(AccountUtils.getUser().getNickName());
    }

    @Override
    protected void initView(View contentView) {
        tv_name = contentView.findViewById(R.id.tv_name);
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.iv_done).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_retraining;
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        mConfirmClickListener = confirmClickListener;
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        mCancelClickListener = cancelClickListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both buttons request the dismissal first and call their listener afterwards, so a
        // listener runs while the dialog is already closing.
        if (id == R.id.iv_cancel) {
            dismissAllowingStateLoss();
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(view);
            }
        } else if (id == R.id.iv_done) {
            dismissAllowingStateLoss();
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(view);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the base dismissal completes before the caller's listener is told.
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
