/*
 * Opens a course playback screen. The two static launchers put a jump id, an optional course id
 * and a camp course pid into an Intent. initData saves the window's system UI visibility in
 * JZUtils.SYSTEM_UI, then copies those extras into the arguments of a new CoursePlayFragment in
 * the root container. Back presses go to the fragment first, and it can consume them.
 */
package com.nordalor.dsedu.module.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.JZUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.module.video.fragment.CoursePlayFragment;

public class CoursePlayActivity extends BaseActivity {

    /**
     * This launcher sets no course id, so changedData passes 0 for "key_jump_course_id".
     */
    public static void show(Context context, int jumpId, int campCoursePid) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CoursePlayActivity.class);
        intent.putExtra("key_jump_id", jumpId);
        intent.putExtra(KEY_CAMP_COURSE_PID, campCoursePid);
        // FLAG_ACTIVITY_NEW_TASK lets this launch work from a context that is not an activity,
        // such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static final String KEY_CAMP_COURSE_PID = "key_camp_pid";

    public static void showCoursePlay(Context context, int jumpId, int courseId, int campCoursePid) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CoursePlayActivity.class);
        intent.putExtra("key_jump_id", jumpId);
        intent.putExtra("key_jump_course_id", courseId);
        intent.putExtra(KEY_CAMP_COURSE_PID, campCoursePid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersiveStatus() {
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.item_text9).init();
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_base_navigation;
    }

    @Override
    protected void initData() {
        super.initData();
        //保存虚拟按键栏
        JZUtils.SYSTEM_UI = getWindow().getDecorView().getSystemUiVisibility();
        changedData(getIntent());
    }

    /**
     * Only super is called here. changedData and setIntent are not, so a new launch that reaches a
     * running instance keeps the current fragment and arguments.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Each call replaces the shown fragment with a new one. Any missing extra becomes 0 through
     * the getIntExtra defaults.
     */
    public void changedData(Intent intent) {
        if (intent == null) {
            return;
        }
        mFragment = new CoursePlayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_jump_id", intent.getIntExtra("key_jump_id", 0));
        bundle.putInt("key_jump_course_id", intent.getIntExtra("key_jump_course_id", 0));
        bundle.putInt(KEY_CAMP_COURSE_PID, intent.getIntExtra(KEY_CAMP_COURSE_PID, 0));
        mFragment.setArguments(bundle);
        replaceFragment(R.id.rootContents, mFragment);
    }

    private CoursePlayFragment mFragment;

    @Override
    public void onBackPressed() {
        // If the fragment returns true, it has handled the press: the activity stays open and the
        // dark status bar styling is applied again. With no fragment, the default back behaviour
        // runs.
        if (mFragment != null && !mFragment.onBackPressed()) {
            super.onBackPressed();
        } else {
            if (mFragment != null) {
                ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.item_text9).init();
            } else {
                super.onBackPressed();
            }
        }
    }
}
