/*
 * Hosts the activity center: a two-page ViewPager2 (all activities, then the current user's
 * activities) that only a BottomNavigationView can switch. initView links the bar to the pager and
 * builds both fragments up front. initData then sets the title bar, and isAudioImmersive styles
 * the status bar. The bottom bar's menu ids, the pager positions and the order of fragments in the
 * list must stay aligned: item view_all_activity maps to page 0 and view_my_activity to page 1.
 */
package com.nordalor.dsedu.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.activity.fragment.AllActivityFragment;
import com.nordalor.dsedu.module.base.BaseNavigationActivity;
import com.nordalor.dsedu.mvp.ui.fragment.MyActivityFragment;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.StatusUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心
 */
public class ActivitiesCenterActivity extends BaseNavigationActivity {

    /**
     * Returns silently on a null context. FLAG_ACTIVITY_NEW_TASK lets callers start this screen
     * from a non-Activity context such as an application context.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ActivitiesCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activities_center;
    }

    @Override
    public void initView() {
        super.initView();

        BottomNavigationView view_bottom_bar = findViewById(R.id.view_bottom_bar);
        ViewPager2 view_ViewPager2 = findViewById(R.id.view_ViewPager2);

        // Swiping is off, so the visible page can change only through the bottom bar, which keeps
        // the bar's checked item and the page in step.
        view_ViewPager2.setUserInputEnabled(false);
        // The id array order must match the tab order, since clearToast pairs tab i with ids[i].
        clearToast(view_bottom_bar, new int[]{R.id.view_all_activity,  R.id.view_my_activity});

        view_bottom_bar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true for every item marks it selected; an id not listed here still
                // gets selected but leaves the page unchanged.
                switch (item.getItemId()) {
                    case R.id.view_all_activity: {
                        view_ViewPager2.setCurrentItem(0);
                        break;
                    }
                    case R.id.view_my_activity: {
                        view_ViewPager2.setCurrentItem(1);
                        break;
                    }
                }
                return true;
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AllActivityFragment());
        fragments.add(getMyActivityFragment());

        // A limit equal to the page count (2 here) keeps both pages created, so switching tabs
        // does not rebuild the other page.
        view_ViewPager2.setOffscreenPageLimit(fragments.size());
        view_ViewPager2.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public int getItemCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance built above rather than a new one, so the pager shows
                // exactly those fragments, including the arguments set on the second.
                return fragments.get(position);
            }
        });
    }

    /*
     * 这里负责清除底部导航长按事件触发的Toast提示
     * 不是很精准，如果更换了id，对应条目数发生了变化，这里是要改动的
     */
    private void clearToast(BottomNavigationView bottomNavigationView, int[] ids) {
        // Walks the bar's first child, expected to be a ViewGroup with one child per tab in menu
        // order. Inside tab i, the view with ids[i] gets a long-click listener that consumes the
        // event. A missing tab or id is skipped and any exception is only printed, so a layout
        // change leaves long-press behaviour as it was instead of crashing.
        if (bottomNavigationView == null)
            return;
        try {
            View view = bottomNavigationView.getChildAt(0);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ids.length; i++) {
                    View tab = ((ViewGroup) view).getChildAt(i);
                    if (tab != null) {
                        View id = tab.findViewById(ids[i]);
                        if (id != null) {
                            id.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    return true;
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_TITLE, ActionBarView.FLAG_LIGHT, 0, getString(R.string.setting_activity_center), R.color.item_text4);
    }

    @Override
    protected boolean isAudioImmersive() {
        // From API 21 the status bar loses translucency and content is laid out under it. API 23
        // and up gets a transparent bar finished by StatusUtils, while API 21 and 22 get the solid
        // immersive_sys_ui color. The method returns false in every case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
                StatusUtils statusUtils = new StatusUtils();
                statusUtils.setStatusBar(this);
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.immersive_sys_ui));
            }
        }
        return false;
    }

    /**
     * 我的活动
     */
    private MyActivityFragment getMyActivityFragment() {
        // Builds the second page with the current user's id from AccountUtils in its arguments
        // under key_user_id.
        MyActivityFragment fragment = new MyActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_user_id", AccountUtils.getUserId());
        fragment.setArguments(bundle);
        return fragment;
    }
}
