/*
 * Runs the activity sign-up screen. A static launcher puts an ActivityPayItem, a RegableItem and,
 * optionally, a retraining flag into the Intent. initData copies them under the same key strings
 * into a Bundle for a RegistrationApplyFragment placed in rootContents. If a key is renamed in one
 * place only, that value arrives missing. isAudioImmersive sets the window up to draw its status
 * bar over the content and reports false to the base class.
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
import com.nordalor.dsedu.data.ActivityPayItem;
import com.nordalor.dsedu.data.RegableItem;
import com.nordalor.dsedu.module.activity.fragment.RegistrationApplyFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.utils.StatusUtils;
import com.nordalor.dsedu.view.ActionBarView;

/**
 * 活动报名页
 */
public class RegistrationApplyActivity extends BaseNavigationActivity {

    /**
     * Does nothing when context is null. This overload never puts is_retraining, so initData falls
     * back to false for it.
     */
    public static void show(Context context, ActivityPayItem activityItem, RegableItem regalbeItem){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RegistrationApplyActivity.class);
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", activityItem);
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE2", regalbeItem);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument launcher, with isRetraining also stored under is_retraining.
     */
    public static void show(Context context, ActivityPayItem activityItem, RegableItem regalbeItem,
            boolean isRetraining){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RegistrationApplyActivity.class);
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE", activityItem);
        intent.putExtra("KEY_ACTIVITY_SERIALIZABLE2", regalbeItem);
        intent.putExtra("is_retraining", isRetraining);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_LIGHT, 0,
                getString(R.string.registation_apply_bar_title), R.color.item_text4);
        Intent intent = getIntent();
        // With no Intent, no fragment is attached to rootContents.
        if (intent != null) {
            RegistrationApplyFragment fragment = new RegistrationApplyFragment();
            Bundle bundle = new Bundle();
            // Extras are copied under the same key strings they were stored with; an absent extra
            // becomes a null Serializable in the Bundle.
            bundle.putSerializable("KEY_ACTIVITY_SERIALIZABLE",
                    intent.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE"));
            bundle.putSerializable("KEY_ACTIVITY_SERIALIZABLE2",
                    intent.getSerializableExtra("KEY_ACTIVITY_SERIALIZABLE2"));
            // Defaults to false when the extra is absent, which is always the case for launches
            // through the three-argument show.
            bundle.putBoolean("is_retraining",
                    intent.getBooleanExtra("is_retraining", false));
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
        // Below Lollipop the window is left untouched. From Lollipop the translucent-status flag
        // is cleared and the layout extends under the status bar with stable insets, so the window
        // paints the bar background itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // From Marshmallow the bar is made transparent and StatusUtils applies its own setup.
            // On the levels in between, a fixed immersive_sys_ui color fills the bar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
                new StatusUtils().setStatusBar(this);
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.immersive_sys_ui));
            }
        }
        // Always reports false, after applying the window changes above.
        return false;
    }

}
