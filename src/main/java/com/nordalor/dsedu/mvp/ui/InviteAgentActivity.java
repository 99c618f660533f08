/*
 * Invite-an-agent screen that shows a QR code for an invitation link and lets the user share the
 * same link through the shared AgentShareUtils instance. initData builds the QR bitmap on a worker
 * thread and hands it to the image view through mHandler. onDestroy releases the share helper and
 * recycles that bitmap. Action-bar id 1019 opens InviteAgentFragment as a dialog and id 1020 goes
 * back.
 */
package com.nordalor.dsedu.mvp.ui;

import android.app.Dialog;
import android.content.Context;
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
import com.nordalor.dsedu.base.SubjectActivity;
import com.nordalor.dsedu.data.ShareBean;
import com.nordalor.dsedu.image.AppOperator;
import com.nordalor.dsedu.module.agent.InviteAgentFragment;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.AgentShareUtils;
import com.nordalor.dsedu.utils.QRCodeUtil;
import com.nordalor.dsedu.view.ActionBarView;

public class InviteAgentActivity extends SubjectActivity {
    private ActionBarView mActionBarView;
    private Dialog mDialog;
    private AgentShareUtils mInstance;
    /**
     * Target for the QR bitmap; initView assigns it, and onCreate runs initView before initData
     * starts the worker.
     */
    private ImageView mView_iv_qccode;
    /**
     * Written by the worker thread and read on the main thread after the post; recycled in
     * onDestroy.
     */
    private Bitmap mCodeBitmap;
    private ImageView mView_iv_invite_agent_present;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_agent);
        mActionBarView = getActionBarView();
        mActionBarView.initialize(ActionBarView.TYPE_SAVE, ActionBarView.FLAG_BACK, 0, getString(R.string.agent_invite_agent), R.color.navigate_tabitem_text, getString(R.string.agent_invite_notice));
        initView();
        initData();
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, InviteAgentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int id, int position, Bundle args) {
        if (id == 1019) {
            InviteAgentFragment inviteAgentFragment = InviteAgentFragment.newInstance();
            // The tag lets the fragment manager find this dialog fragment by name.
            inviteAgentFragment.show(getSupportFragmentManager(), "InviteAgentFragment");
        } else if (id == 1020) {
            this.onBackPressed();
        }
    }

    @Override
    public void initView() {
        super.initView();
        TextView mView_tv_submit = (TextView) findViewById(R.id.view_tv_submit);
        mView_tv_submit.setText(getString(R.string.agent_inviting_now));
        mView_tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the submit button opens the share dialog for the invite link.
                ongiveCard();
            }
        });
        mView_iv_qccode = (ImageView) findViewById(R.id.view_iv_qccode);
        mView_iv_invite_agent_present = (ImageView) findViewById(R.id.view_iv_invite_agent_present);
        mView_iv_invite_agent_present.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        mInstance = AgentShareUtils.getInstance();
        mInstance.init(this);
        // Resolved on the main thread; only its bitmap is used inside the worker.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_qc_code_logo);
        // The current user id fills both slots, and ongiveCard formats the same pattern, so the QR
        // code and the shared link match.
        final String url = String.format("https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/applyAgentGuide/suid/%1$s/uid/%2$s", AccountUtils.getUserId(), AccountUtils.getUserId());
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap logo = null;
                    if (drawable != null) {
                        logo = drawable.getBitmap();
                    }
                    // Builds a 600 by 600 pixel bitmap drawn with Color.BLACK and Color.WHITE,
                    // passing the logo bitmap, which is null if the drawable was missing.
                    mCodeBitmap = QRCodeUtil.createQRCodeBitmap(url, 600, 600, "UTF-8",
                            "H", "1", Color.BLACK, Color.WHITE, logo, 0.2F, null);
                } catch (Exception e) {
                    // Any failure leaves mCodeBitmap null, so the post below sets nothing and the
                    // view keeps what it already showed.
                    e.printStackTrace();
                }
                // mHandler comes from the base class; without it, the bitmap is built but never
                // shown.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Views may only be touched on the main thread, which is why the
                            // bitmap is applied inside the posted runnable.
                            if (mCodeBitmap != null) {
                                try {
                                    mView_iv_qccode.setImageBitmap(mCodeBitmap);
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

    private void showPromptDialogs() {
        ViewGroup mViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.view_give_prompt, null, false);
        if (mViewGroup != null) {
            View mView_btn_vip_continue = mViewGroup.findViewById(R.id.view_btn_know);
            TextView mView_tv_message = mViewGroup.findViewById(R.id.view_tv_message);
            mView_tv_message.setText(getString(R.string.agent_invite_agent_prompt));
            mView_btn_vip_continue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ((isDestroyed() || isFinishing())) {
                        return;
                    }

                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
            mViewGroup.setBackgroundColor(0);
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setCancelable(true);
            mDialog.setContentView(mViewGroup);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.EDialogAnimStyle);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setAttributes(layoutParams);
            }
            if ((!isDestroyed() && !isFinishing())) {
                mDialog.show();
            }
        }
    }

    public void ongiveCard() {
        // Skips the share when the activity is closing.
        if (!isFinishing() && !isDestroyed()) {
            ShareBean mShareBean = new ShareBean();
            mShareBean.title = getString(R.string.invite_you_to_open_agent);
            // The app logo's bitmap becomes the share icon, which requires the drawable to be a
            // BitmapDrawable.
            mShareBean.icon = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_agent_logo)).getBitmap();
            mShareBean.url = String.format("https://portal.example/yc-portal/WXH5/authorize2?returnUrl=https://portal.example/yc-portal/applyOffline/applyAgentGuide/suid/%1$s/uid/%2$s", AccountUtils.getUserId(), AccountUtils.getUserId());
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
        // Recycling frees the QR pixels right away; the isRecycled check prevents recycling twice,
        // and clearing the field drops the reference.
        if (mCodeBitmap != null && !mCodeBitmap.isRecycled()) {
            mCodeBitmap.recycle();
            mCodeBitmap = null;
        }
    }
}
