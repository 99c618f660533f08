/*
 * Screen that lets an agent give a VIP card to someone else. Tapping the submit button asks the
 * presenter for agent info. onAgentInfo shows a confirm dialog when the agent's VIP count is zero
 * or less. ongiveCard turns a returned card code into a share link and hands it to the shared
 * AgentShareUtils instance. initData creates the presenter and the share helper, so it must run
 * before any click is handled, and onDestroy releases the share helper.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.data.AgentInfoItem;
import com.nordalor.dsedu.data.GiveOthersItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.mvp.contract.GiveOthersContact;
import com.nordalor.dsedu.mvp.presenter.GiveOthersPresenter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.AgentShareUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.view.ActionBarView;

public class GiveOthersActivity extends SubjectMvpActivity<GiveOthersPresenter> implements GiveOthersContact.View {
    private ActionBarView mActionBarView;
    /**
     * Notice dialog from the latest showPromptDialogs call; the know button dismisses it only
     * while it is still showing.
     */
    private Dialog mDialog;
    /**
     * Share helper from AgentShareUtils.getInstance(), bound to this activity in initData and
     * paired with release in onDestroy.
     */
    private AgentShareUtils mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_others);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, getString(R.string.agent_give_others), R.color.navigate_tabitem_text, getString(R.string.agent_gift_notice));
        initView();
        initData();
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, GiveOthersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int id, int position, Bundle args) {
        // Id 1019 opens the notice dialog and id 1020 behaves like the back key; any other id is
        // ignored.
        if (id == 1019) {
            showPromptDialogs();
        } else if (id == 1020) {
            this.onBackPressed();
        }
    }

    @Override
    public void initView() {
        super.initView();
        View mView_tv_submit = findViewById(R.id.view_tv_submit);
        mView_tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers a click that lands before initData has created the
                // presenter; the request's outcome comes back through this class's View contract
                // methods.
                if ((mPresenter != null)) {
                    mPresenter.getAgentInfo();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is built here rather than injected, and initView's click handler depends
        // on it; onCreate runs initView and then initData, both before the screen can be tapped.
        mPresenter = new GiveOthersPresenter();
        mPresenter.attachView(this);
        mInstance = AgentShareUtils.getInstance();
        mInstance.init(this);
    }

    @Override
    public void onSubmitLoading() {
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    private void showPromptDialogs() {
        // The layout is inflated with a null parent, so its root layout params are dropped and the
        // window params set below decide the dialog's size.
        ViewGroup mViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_give_prompt, null, false);
        if (mViewGroup != null) {
            View mView_btn_vip_continue = mViewGroup.findViewById(R.id.view_btn_know);
            TextView mView_tv_vip_maturity_title = mViewGroup.findViewById(R.id.view_tv_vip_maturity_title);
            mView_tv_vip_maturity_title.setText(getString(R.string.agent_gift_notice));
            mView_btn_vip_continue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A late click can arrive while the activity is closing, and dismissing is
                    // skipped then.
                    if ((isDestroyed() || isFinishing())) {
                        return;
                    }

                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            // A transparent root lets only the layout's own drawables show over the dialog window.
            mViewGroup.setBackgroundColor(0);
            // Each call builds a new Dialog and overwrites the field, so the know button acts on
            // the newest one.
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(mViewGroup);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The dialog is centred, full width and as tall as its content; zeroing the decor
                // padding lets MATCH_PARENT reach the window edges.
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(layoutParams);
            }
            // Showing a dialog on a finishing or destroyed activity fails with a bad window token,
            // so the dialog is not shown then.
            if ((!isDestroyed() && !isFinishing())) {
                mDialog.show();
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onAgentInfo(AgentInfoItem item) {
        if (item != null) {
            // A count of zero or below gets a single-button notice about the shortfall. A count
            // above zero leaves this method without any UI, and so does a null item.
            if (item.getNumVip() <= 0) {
                Dialog dialog = DialogHelpers.getConfirmDialog(GiveOthersActivity.this,
                        getString(R.string.agent_give_others)
                        , getString(R.string.agent_insufficient_quantity),
                        getString(R.string.common_confirm),
                        null, true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null);
                if (!isDestroyed() && !isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void ongiveCard(GiveOthersItem item) {
        // Drops results that arrive after the screen has closed, and null cards.
        if (!isFinishing() && !isDestroyed() && item != null) {
            ShareBean mShareBean = new ShareBean();
            mShareBean.title = getString(R.string.give_you_one_year_vip);
            // The app logo is cast to BitmapDrawable so its bitmap can serve as the share icon.
            mShareBean.icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap();
            // The card code fills the first slot of the link, and the current user id fills both
            // remaining slots.
            mShareBean.url = String.format("https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/payJune/lqvip/code/%1$s/fid/%2$s/uid/%3$s", item.getCode(), AccountUtils.getUserId(), AccountUtils.getUserId());
            // mInstance is null only until initData has run.
            if (mInstance != null) {
                mInstance.setShareBean(mShareBean);
                mInstance.showSharedDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance != null) {
            mInstance.release();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(boolean b) {

    }

    @Override
    public void showMsg(String msg) {

    }
}
