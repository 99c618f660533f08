/*
 * Full-screen activity that asks the user to activate a membership. The activation button opens
 * VipRechargeActivity and closes this screen, while the close button may move playback on to the
 * next track first. show starts it with FLAG_ACTIVITY_NEW_TASK so that a non-activity Context can
 * launch it. The optional jump type read by parseIntent decides whether that playback step
 * happens. The enter animation is custom and the exit animations are turned off.
 */
package com.nordalor.dsedu.module.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.module.vip.VipRechargeActivity;
import com.nordalor.dsedu.play.PlayerService;
import com.nordalor.dsedu.utils.PreferencesUtils;

public class MemberActivationFragment extends BaseActivity implements View.OnClickListener {

    /**
     * 0 when the intent has no key_jump_id extra; only the value 1 is handled differently, by
     * skipping the next-track step on close.
     */
    private int mJumpType;

    public static void show(Context context) {
        if(context == null){
            return;
        }

        Intent intent = new Intent(context, MemberActivationFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void show(Context context,int jumpType) {
        if(context == null){
            return;
        }

        Intent intent = new Intent(context, MemberActivationFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_jump_id",jumpType);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        overridePendingTransition(R.anim.dialogs_enter, 0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void initData() {
        findViewById(R.id.view_tv_activation).setOnClickListener(this);
        findViewById(R.id.view_iv_member_close).setOnClickListener(this);
        parseIntent(getIntent());
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * An IllegalStateException from the orientation request is printed and ignored, so initView
     * carries on.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reading the extra keeps mJumpType in line with the latest launch when an existing
        // instance receives a new intent.
        parseIntent(intent);

    }

    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        mJumpType = intent.getIntExtra("key_jump_id",0);
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_member_activation;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_tv_activation) {
            VipRechargeActivity.show(this);
            finish();
        } else if (id == R.id.view_iv_member_close) {
            // Example: show(context) leaves mJumpType at 0, so closing skips to the next track
            // unless single-time play mode is on; show(context, 1) never advances. The back button
            // does not go through this step.
            if (!PreferencesUtils.getPlaySingleTimeMode() && mJumpType !=1){
                //播放下一首
                PlayerService.playerNextService();
            }

            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero animations remove the exit transition when leaving by back press.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations remove the exit transition for every finish, including the button paths.
        overridePendingTransition(0, 0);
    }
}
