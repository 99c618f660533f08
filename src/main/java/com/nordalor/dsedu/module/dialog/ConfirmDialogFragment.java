/*
 * Renders a title, a message and up to two buttons from values set before the fragment is
 * attached, hides any part whose text is null or empty, and passes clicks on to the caller's
 * listeners. initView looks up the views and registers this fragment as their click handler.
 * initData then fills those views, so it depends on initView having run first. Every dismissal
 * ends in onDismiss, which forwards it to the optional dismiss listener.
 */
package com.nordalor.dsedu.module.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;

public class ConfirmDialogFragment extends BaseCommonFragment implements View.OnClickListener {


    private TextView mView_dialogs_tv_title;
    private TextView mView_dialogs_tv_message;
    private TextView mView_dialogs_tv_cancel;
    private TextView mView_dialogs_tv_ok;
    private View mViewDialogsLine;

    private CharSequence mMessageText;
    private CharSequence mConfirmText;
    private CharSequence mCancelText;
    private CharSequence mTitleText;
    private View.OnClickListener mConfirmClickListener;
    private View.OnClickListener mCancelClickListener;
    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * Consulted only for taps on the root view: such a tap closes the dialog when this and
     * isCancelable() are both true.
     */
    private boolean isCenter = true;
    private boolean isDismiss = true;
    private boolean isTextCenter = false;

    public ConfirmDialogFragment() {
    }

    public static final ConfirmDialogFragment newInstance() {

        return new ConfirmDialogFragment();
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(mTitleText)) {
            mView_dialogs_tv_title.setText(mTitleText);
        } else {
            mView_dialogs_tv_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mMessageText)) {
            mView_dialogs_tv_message.setText(mMessageText);
        } else {
            mView_dialogs_tv_message.setVisibility(View.GONE);
        }

        // Only true changes the gravity; false leaves the gravity from the layout.
        if (isTextCenter) {
            mView_dialogs_tv_message.setGravity(Gravity.CENTER);
        }

        // The divider between the buttons is hidden when either button is hidden. For example,
        // confirm text "OK" with empty cancel text leaves only OK and no line.
        if (!TextUtils.isEmpty(mCancelText)) {
            mView_dialogs_tv_cancel.setText(mCancelText);
        } else {
            mView_dialogs_tv_cancel.setVisibility(View.GONE);
            mViewDialogsLine.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mConfirmText)) {
            mView_dialogs_tv_ok.setVisibility(View.GONE);
            mViewDialogsLine.setVisibility(View.GONE);
        } else {
            mView_dialogs_tv_ok.setText(mConfirmText);
        }
    }

    @Override
    protected void initView(View contentView) {
        mView_dialogs_tv_title = contentView.findViewById(R.id.view_dialogs_tv_title);
        mView_dialogs_tv_message = contentView.findViewById(R.id.view_dialogs_tv_message);
        mView_dialogs_tv_ok = contentView.findViewById(R.id.view_dialogs_tv_ok);
        mViewDialogsLine = contentView.findViewById(R.id.view_dialogs_line);
        mView_dialogs_tv_cancel = contentView.findViewById(R.id.view_dialogs_tv_cancel);
        mView_dialogs_tv_cancel.setOnClickListener(this);
        mView_dialogs_tv_ok.setOnClickListener(this);
        // The root view also gets this listener, so taps on the area around the content can close
        // the dialog, subject to the check in onClick.
        contentView.findViewById(R.id.view_base_dialog_root).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conform_comments;
    }

    public void setMessageText(CharSequence mMessageText) {
        this.mMessageText = mMessageText;
    }

    public void setConfirmText(CharSequence mConfirmText) {
        this.mConfirmText = mConfirmText;
    }

    public void setCancelText(CharSequence mCancelText) {
        this.mCancelText = mCancelText;
    }

    public void setTitleText(CharSequence mTitleText) {
        this.mTitleText = mTitleText;
    }

    public void setDismiss(boolean dismiss) {
        isDismiss = dismiss;
    }

    public void setCenter(boolean center) {
        isCenter = center;
    }
    //是否文本居中
    public void setTextCenter(boolean textCenter) {
        isTextCenter = textCenter;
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
        if (id == R.id.view_base_dialog_root) {
            // With the default isCenter of true, a root tap closes the dialog only while it is
            // cancelable; setCancelable(false) keeps it open.
            if (isCenter && isCancelable()) {
                dismissAllowingStateLoss();
            }
        } else if (id == R.id.view_dialogs_tv_cancel) {
            // The cancel button always dismisses before calling its listener, so the listener runs
            // with the dismissal already requested.
            dismissAllowingStateLoss();
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(view);
            }
        } else if (id == R.id.view_dialogs_tv_ok) {
            // With setDismiss(false) the dialog stays up after confirm, and the listener decides
            // when to close it.
            if (isDismiss) {
                dismissAllowingStateLoss();
            }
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
