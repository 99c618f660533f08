/*
 * Shows an invite screen that turns a referral web address, built from the current user id, into a
 * QR code with a logo in its centre, and lets the user share that same address. The QR bitmap is
 * made on a worker thread and handed back to the main thread through the base class handler. The
 * invite button asks the presenter to give a card. The presenter then calls back into ongiveCard,
 * which fills the shared share helper and opens its dialog. onDestroy releases that helper and
 * frees the bitmap.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.SubjectMvpActivity;
import com.nordalor.dsedu.data.AgentInfoItem;
import com.nordalor.dsedu.data.GiveOthersItem;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.mvp.contract.InviteOthersContact;
import com.nordalor.dsedu.mvp.presenter.InviteOthersPresenter;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.AgentShareUtils;
import com.nordalor.dsedu.utils.DialogHelpers;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.QRCodeUtil;
import com.nordalor.dsedu.view.ActionBarView;

public class InviteOthersActivity extends SubjectMvpActivity<InviteOthersPresenter> implements InviteOthersContact.View {

    private ActionBarView mActionBarView;
    private ImageView mView_iv_share;
    /**
     * Written on the worker thread in initData and read on the main thread inside the posted
     * runnable; onDestroy recycles it and sets it back to null.
     */
    private Bitmap mCodeBitmap;
    /**
     * Rules dialog; each call to showPromptDialogs builds a new one and overwrites this reference.
     */
    private Dialog mDialog;
    /**
     * Share helper singleton, set up in initData and released in onDestroy; it stays null until
     * initData runs, so ongiveCard checks it.
     */
    private AgentShareUtils mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_others);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK,
                0, getString(R.string.agent_invite_others), R.color.navigate_tabitem_text,
                getString(R.string.agent_invite_notice));
        initView();
        initData();
    }

    /**
     * Starts the screen with a bare intent and no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, InviteOthersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int buttonId, int actionType, Bundle addData) {
        switch (buttonId) {
            case 1020://点击返回
                onBackPressed();
                break;
            case 1019://点击 规则
                showPromptDialogs();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        TextView view_tv_submit = (TextView) findViewById(R.id.view_tv_submit);
        view_tv_submit.setText(getString(R.string.agent_inviting_now));
        view_tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPresenter is only assigned in initData, which onCreate calls right after
                // initView, so this check covers a click that comes before that.
                if (mPresenter != null) {
                    mPresenter.giveCard();
                }
            }
        });
        mView_iv_share = (ImageView) findViewById(R.id.view_iv_qccode);
    }

    @Override
    public void initData() {
        super.initData();
        // Attaching the view is what lets presenter results arrive in onSubmitLoading, onAgentInfo
        // and ongiveCard.
        mPresenter = new InviteOthersPresenter();
        mPresenter.attachView(this);

        mInstance = AgentShareUtils.getInstance();
        mInstance.init(this);

        // Read on the main thread and kept final so the worker runnable can capture it; the cast
        // needs the resource to be a bitmap drawable.
        final BitmapDrawable logoDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_qc_code_logo);

        Logger.d("=========1========");

        // The same user id fills both placeholders, and ongiveCard builds the identical string, so
        // the scanned code and the shared link always match.
        final String url = String.format("https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/payJune/extend/fid/%1$s/uid/%2$s",
                AccountUtils.getUserId(), AccountUtils.getUserId());
        // The QR code with the logo in its centre is generated off the main thread
        AppOperator.runOnThread(new Runnable() {

            @Override
            public void run() {
                try {

                    Logger.d("=========2========");
                    Bitmap logoBitmap = null;
                    if (logoDrawable != null) {
                        logoBitmap = logoDrawable.getBitmap();
                    }
                    // Any exception is caught and only printed, which leaves mCodeBitmap null so
                    // the image view keeps whatever it showed before.
                    mCodeBitmap = QRCodeUtil.createQRCodeBitmap(url, 600, 600, "UTF-8", "H", "1", Color.BLACK, Color.WHITE,
                            logoBitmap, 0.2F, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Views may only be touched on the main thread, so the result goes back through
                // the handler; if there is no handler, the image is simply not set.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // This is null when generation failed, or when onDestroy has already
                            // recycled and cleared the bitmap.
                            if (mCodeBitmap != null) {
                                try {
                                    Logger.d("=========3========");
                                    mView_iv_share.setImageBitmap(mCodeBitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onSubmitLoading() {
        // Uses the base class loading dialog with an empty message; onHideSubmitLoading closes it
        // again.
        showLoadingDialog("");
    }

    @Override
    public void onHideSubmitLoading() {
        dismissLoadingDialog(true);
    }

    private void showPromptDialogs() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The view is inflated without a parent, so the size and placement come from the window
        // attributes set below rather than from the layout root.
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.view_give_prompt, null, false);
        if (container != null) {
            View view_btn_know = container.findViewById(R.id.view_btn_know);
            TextView view_tv_message = (TextView) container.findViewById(R.id.view_tv_message);
            view_tv_message.setText(getString(R.string.agent_invite_notice_prompt));
            view_btn_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only while the activity is still alive and this dialog is actually
                    // on screen.
                    if (!isDestroyed() && !isFinishing() && mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            container.setBackgroundColor(Color.TRANSPARENT);
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(container);
            Window window = mDialog.getWindow();
            if (null != window) {
                window.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                // Full width, height fitted to the content and centred; the zeroed decor padding
                // lets the content reach both screen edges.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(params);
            }

            // A dialog is shown only while its activity is neither finishing nor destroyed.
            boolean flag = !isDestroyed() && !isFinishing();
            if (flag) {
                mDialog.show();
            }
        }
    }

    @Override
    public void onAgentInfo(AgentInfoItem item) {
        if(item != null) {
            // Only a count of zero or below shows the warning; a positive count leaves the screen
            // unchanged.
            if(item.getNumVip() <= 0) {
                Dialog dialog = DialogHelpers.getConfirmDialog(this, getString(R.string.agent_invite_others), getString(R.string.agent_insufficient_quantity), getString(R.string.common_confirm), null, true,
                        new DialogInterface.OnClickListener() {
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
        // Results that arrive while the screen is closing are ignored.
        if (!isFinishing() && !isDestroyed()) {

            final ShareBean mShareBean = new ShareBean();
            mShareBean.title = getString(R.string.invite_you_to_open_vip);
            BitmapDrawable dd = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo);
            mShareBean.icon = dd.getBitmap();
            mShareBean.url = String.format("https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/payJune/extend/fid/%1$s/uid/%2$s",
                    AccountUtils.getUserId(), AccountUtils.getUserId());

            // The bean must be set before showShareDialog so the dialog shares this title, icon
            // and address.
            if(mInstance != null){
                mInstance.setShareBean(mShareBean);
                mInstance.showSharedDialog();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mInstance != null){
            mInstance.release();
        }

        // The isRecycled check prevents recycling twice, and setting the field to null makes a
        // runnable posted later skip setImageBitmap.
        if (mCodeBitmap != null && !mCodeBitmap.isRecycled()) {
            mCodeBitmap.recycle();
            mCodeBitmap = null;
        }
    }

    /**
     * These base view callbacks do nothing here; loading feedback for the invite request comes
     * through onSubmitLoading and onHideSubmitLoading instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading(boolean success) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onError(Throwable throwable) {

    }
}
