/*
 * Shows a prompt whose title, message and button texts are supplied through setters before the
 * view is filled. initData copies those texts into the views found in initView, hiding the cancel
 * or confirm button together with the divider line when its text is empty. Cancel and back dismiss
 * the prompt and, unless setMain(true) was called, lower a stored evaluation counter by one.
 * Confirm records a praise flag, opens the app's store listing and dismisses.
 */
package com.nordalor.dsedu.module.practice.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseCommonFragment;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.utils.Utils;

public class GuideCommentsFragment extends BaseCommonFragment implements View.OnClickListener {
    private TextView mView_dialogs_tv_title;
    private TextView mView_dialogs_tv_message;
    private TextView mView_dialogs_tv_ok;
    private TextView mView_dialogs_tv_cancel;
    private View mViewDialogsLine;

    private CharSequence mTitleText;
    private CharSequence mMessageText;
    private CharSequence mCancelText;
    private CharSequence mConfirmText;
    /**
     * When true, dismissing through cancel or back leaves the stored evaluation counter unchanged.
     */
    private boolean isMain;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_comments;
    }

    @Override
    protected void initData() {
        // The texts are read only here, so a setter called after initData does not change the
        // shown views.
        if (!TextUtils.isEmpty(mTitleText)) {
            mView_dialogs_tv_title.setText(mTitleText);
        } else {
            mView_dialogs_tv_title.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mMessageText)) {
            mView_dialogs_tv_message.setText(mMessageText);
        } else {
            mView_dialogs_tv_message.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            mView_dialogs_tv_cancel.setText(mCancelText);
        } else {
            mView_dialogs_tv_cancel.setVisibility(View.GONE);
            mViewDialogsLine.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            mView_dialogs_tv_ok.setText(mConfirmText);
        } else {
            mView_dialogs_tv_ok.setVisibility(View.GONE);
            mViewDialogsLine.setVisibility(View.GONE);
        }
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    protected void initView(View root) {
        mView_dialogs_tv_title = root.findViewById(R.id.view_dialogs_tv_title);
        mView_dialogs_tv_message = root.findViewById(R.id.view_dialogs_tv_message);
        mView_dialogs_tv_ok = root.findViewById(R.id.view_dialogs_tv_ok);
        mViewDialogsLine = root.findViewById(R.id.view_dialogs_line);
        mView_dialogs_tv_cancel = root.findViewById(R.id.view_dialogs_tv_cancel);

        // Cancel, confirm and the back icon all route to onClick, which tells them apart by view
        // id.
        mView_dialogs_tv_cancel.setOnClickListener(this);
        mView_dialogs_tv_ok.setOnClickListener(this);
        root.findViewById(R.id.view_iv_back).setOnClickListener(this);
    }

    /**
     * 设置提示内容
     *
     * @param messageText
     */
    public void setMessageText(CharSequence messageText) {
        this.mMessageText = messageText;
    }

    /**
     * 设置确定
     *
     * @param mConfirmText
     */
    public void setmConfirmText(CharSequence mConfirmText) {
        this.mConfirmText = mConfirmText;
    }

    /**
     * 设置取消
     *
     * @param mCancelText
     */
    public void setmCancelText(CharSequence mCancelText) {
        this.mCancelText = mCancelText;
    }

    /***
     * 设置标题
     *
     * @param mTitleText
     */
    public void setmTitleText(CharSequence mTitleText) {
        this.mTitleText = mTitleText;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_dialogs_tv_cancel:
            case R.id.view_iv_back:
                // Example: with isMain false, a stored value of 3 becomes 2 on each dismissal
                // through cancel or back.
                if (!isMain) {
                    long bulletin = PreferencesUtils.getEvaluationBulletin();
                    PreferencesUtils.saveEvaluationBulletin(bulletin - 1);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.view_dialogs_tv_ok:
                // The flag is saved before the store is opened, so it is kept even when no store
                // app handles the request.
                PreferencesUtils.saveClickPraise(true);
                openMarket();
                dismissAllowingStateLoss();
                break;
        }
    }

    private void openMarket() {
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // market scheme; the catch turns that into a toast instead of a crash.
            Uri uri = Uri.parse("market://details?id=com.nordalor.dsedu");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Utils.showToast(R.string.app_store_not_found);
        }
    }
}
