/*
 * Holds the text, flags and listeners for a confirm dialog. On each show it copies them into a
 * fresh ConfirmDialogFragment and adds that fragment to the activity's fragment manager under the
 * tag "ConfirmDialog". Builder is the usual entry point: its constructor fills in default cancel
 * and confirm labels from string resources, create copies its fields into a ConfirmDialog, and its
 * show calls create and then show. Settings are read only when show runs, so changing them
 * afterwards does not affect a dialog already on screen; calling show again applies them to a new
 * fragment.
 */
package com.nordalor.dsedu.module.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;

public class ConfirmDialog {

    private FragmentActivity mActivity;
    /**
     * The text fields start as null here, unlike in Builder; the fragment hides any part whose
     * text is null or empty, so a ConfirmDialog made directly without setConfirmText or
     * setCancelText shows no buttons.
     */
    private CharSequence mMessageText;
    private CharSequence mConfirmText;
    private CharSequence mCancelText;
    private CharSequence mTitleText;
    private View.OnClickListener mConfirmClickListener;
    private View.OnClickListener mCancelClickListener;
    private DialogInterface.OnDismissListener mDismissListener;
    /**
     * Fragment created by the latest show; dismiss acts only on this one, and it stays null until
     * show has run.
     */
    private ConfirmDialogFragment mdf;

    /**
     * Passed to the fragment's setCancelable; together with isCenter it also decides whether a tap
     * on the dialog's root view closes it.
     */
    private boolean cancelable = true;
    private boolean isCenter = true;
    /**
     * When false, the confirm button runs its listener but leaves the dialog open.
     */
    private boolean isDismiss = true;
    /**
     * True sets the message gravity to center; false keeps whatever gravity the layout gives it.
     */
    private boolean isTextCenter = false;

    public ConfirmDialog(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setDismiss(boolean dismiss) {
        isDismiss = dismiss;
    }

    public void setCenter(boolean center) {
        isCenter = center;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    //是否文本居中
    public void setTextCenter(boolean textCenter) {
        isTextCenter = textCenter;
    }

    public void setMessageText(CharSequence messageText) {
        mMessageText = messageText;
    }

    public void setConfirmText(CharSequence confirmText) {
        mConfirmText = confirmText;
    }

    public void setCancelText(CharSequence cancelText) {
        mCancelText = cancelText;
    }

    public void setTitleText(CharSequence titleText) {
        mTitleText = titleText;
    }

    public void setConfirmListener(View.OnClickListener confirmClickListener) {
        mConfirmClickListener = confirmClickListener;
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        mCancelClickListener = cancelClickListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    /**
     * Each call builds a new fragment rather than reusing an earlier one. Any exception during
     * setup or commit is caught and dropped, and no dialog is shown in that case.
     */
    public synchronized void show() {
        try {
            mdf = ConfirmDialogFragment.newInstance();
            mdf.setCenter(isCenter);
            mdf.setDismiss(isDismiss);
            mdf.setCancelable(cancelable);
            mdf.setTextCenter(isTextCenter);
            mdf.setMessageText(mMessageText);
            mdf.setConfirmClickListener(mConfirmClickListener);
            mdf.setCancelClickListener(mCancelClickListener);
            mdf.setConfirmText(mConfirmText);
            mdf.setCancelText(mCancelText);
            mdf.setTitleText(mTitleText);
            mdf.setDismissListener(mDismissListener);
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            // Removing the fragment already under this tag in the same transaction means a second
            // show replaces the first dialog instead of stacking on top of it.
            Fragment preFragment = mActivity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
            if (preFragment != null) {
                ft.remove(preFragment);
            }
            ft.add(mdf, "ConfirmDialog");
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, where commit would throw; the dialog may then be missing after a
            // restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Before any show, mdf is null and the resulting exception is printed, not thrown; the same
     * applies to any other failure of the dismissal.
     */
    public void dismiss() {
        try {
            mdf.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class Builder {

        private FragmentActivity mActivity;
        private CharSequence mMessageText;
        private CharSequence mConfirmText;
        private CharSequence mCancelText;
        private CharSequence mTitleText;
        private View.OnClickListener mConfirmClickListener;
        private View.OnClickListener mCancelClickListener;
        private DialogInterface.OnDismissListener mDismissListener;

        private boolean cancelable = true;
        private boolean isCenter = true;
        private boolean isDismiss = true;
        //是否文本居中
        private boolean isTextCenter = false;

        private ConfirmDialog mConfirmDialog;

        /**
         * Cancel and confirm labels start from the common_cancle and common_ok strings read
         * through MainApplication, so both buttons appear unless a setter replaces them with null
         * or empty text.
         */
        public Builder(FragmentActivity activity) {
            mActivity = activity;
            mCancelText = MainApplication.getInstance().getString(R.string.common_cancle);
            mConfirmText = MainApplication.getInstance().getString(R.string.common_ok);
        }

        public Builder setDismiss(boolean dismiss) {
            isDismiss = dismiss;
            return this;
        }

        public Builder setCenter(boolean center) {
            isCenter = center;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTextCenter(boolean textCenter) {
            isTextCenter = textCenter;
            return this;
        }

        public Builder setMessageText(CharSequence messageText) {
            mMessageText = messageText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            mConfirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            mTitleText = titleText;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener confirmClickListener) {
            mConfirmClickListener = confirmClickListener;

            return this;
        }

        public Builder setCancelClickListener(View.OnClickListener cancelClickListener) {
            mCancelClickListener = cancelClickListener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            mDismissListener = dismissListener;
            return this;
        }

        /**
         * Each call returns a new ConfirmDialog holding the builder's current values, so one
         * builder can produce several dialogs.
         */
        public ConfirmDialog create() {
            ConfirmDialog mConfirmDialog = new ConfirmDialog(mActivity);
            mConfirmDialog.setDismiss(isDismiss);
            mConfirmDialog.setCancelable(cancelable);
            mConfirmDialog.setCenter(isCenter);
            mConfirmDialog.setTextCenter(isTextCenter);
            mConfirmDialog.setMessageText(mMessageText);
            mConfirmDialog.setConfirmText(mConfirmText);
            mConfirmDialog.setCancelText(mCancelText);
            mConfirmDialog.setTitleText(mTitleText);
            mConfirmDialog.setDismissListener(mDismissListener);
            mConfirmDialog.setCancelClickListener(mCancelClickListener);
            mConfirmDialog.setConfirmListener(mConfirmClickListener);
            return mConfirmDialog;
        }

        /**
         * Returns the dialog so the caller can later call dismiss on it.
         */
        public ConfirmDialog show() {
            ConfirmDialog mConfirmDialog = create();
            mConfirmDialog.show();

            return mConfirmDialog;
        }
    }
}
