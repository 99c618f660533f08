/*
 * Runs the activity registration details screen from an integer id and type carried in the Intent.
 * show writes them under key_jump_id and KEY_JUMP_TYPE, and initData reads the same keys into a
 * Bundle for a RegistrationDetailsFragment placed in rootContents. isAudioImmersive applies the
 * same status-bar setup as the apply screen and reports false.
 */
package com.nordalor.dsedu.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.activity.fragment.RegistrationDetailsFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.utils.StatusUtils;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 活动报名详情页
 */
public class RegistrationDetailsActivity extends BaseNavigationActivity {

    /**
     * Returns without starting anything when context is null.
     */
    public static void show(Context context, int id, int type){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RegistrationDetailsActivity.class);
        intent.putExtra("key_jump_id", id);
        intent.putExtra("KEY_JUMP_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_LIGHT, 0,
                getString(R.string.registration_details_bar_title), R.color.item_text4);
        Intent intent = getIntent();
        // A null Intent leaves rootContents without a fragment.
        if (intent != null) {
            RegistrationDetailsFragment fragment = new RegistrationDetailsFragment();
            Bundle bundle = new Bundle();
            // Both values fall back to 1 when an extra is missing. A launch without extras
            // therefore gives the fragment type 1 and id 1, not 0.
            bundle.putInt("KEY_JUMP_TYPE", intent.getIntExtra("KEY_JUMP_TYPE", 1));
            bundle.putInt("key_jump_id", intent.getIntExtra("key_jump_id", 1));
            fragment.setArguments(bundle);
            replaceFragment(R.id.rootContents, fragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_navigation;
    }

    @Override
    protected boolean isAudioImmersive() {
        // From Lollipop the status bar is drawn by the window over full-screen content.
        // Marshmallow and up get a transparent bar plus StatusUtils setup; earlier levels get the
        // immersive_sys_ui color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
                new StatusUtils().setStatusBar(this);
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.immersive_sys_ui));
            }
        }
        // Always false, whatever the platform level.
        return false;
    }

}
