/*
 * Hosts three growth sections (beginner, instructor class, advanced) behind a custom tab layout
 * that swaps fragments in the container view. onCreate builds tab entities and fragments in
 * matching order and registers this class as the tab listener. onTabSelect then updates the title
 * text and the right-hand icon, and the right-hand button's action also depends on the current
 * tab. The tab index therefore ties together the title arrays, the fragment list and the share
 * handling, which treats index 1 as the instructor tab.
 */
package com.nordalor.dsedu.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.databinding.ActivityGrowCenterBinding;
import com.nordalor.dsedu.fragment.AdvanceGrowFragment;
import com.nordalor.dsedu.fragment.BeginnerGrowFragment;
import com.nordalor.dsedu.fragment.InstructorClassCategoryFragment;
import com.nordalor.dsedu.module.agent.fragment.AgentIntroductionTipsFragment;
import com.nordalor.dsedu.widget.tab.CustomTabEntity;
import com.nordalor.dsedu.widget.tab.OnTabSelectListener;
import com.nordalor.dsedu.widget.tab.TabEntity;

import java.util.ArrayList;

public class GrowCenterActivity extends AppCompatActivity implements OnTabSelectListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GrowCenterActivity.class));
    }
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Titles and both icon arrays are indexed by tab position and must have the same length; the
     * loop in onCreate runs over mTabTitles.length and indexes the icon arrays with it.
     */
    private String[] mTabTitles = {"初阶成长", "指导师班", "高阶成长"};
    private int[] mIconUnselectIds = {
            R.drawable.tar_growth_primary_normal, R.drawable.tar_growth_instructor_normal,
            R.drawable.tar_growth_senior_normal};
    private int[] mIconSelectIds = {
            R.drawable.tar_growth_primary_press, R.drawable.tar_growth_instructor_press,
            R.drawable.tar_growth_senior_press};
    private ActivityGrowCenterBinding binding;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Kept separately so the right-hand button can call share on it while tab 1 is current.
     */
    private InstructorClassCategoryFragment mInstructorClassCategoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGrowCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Adds a top margin equal to the status-bar height to the title bar, so the bar is not
        // covered when the layout extends under the status bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.rl_title_bar)
                .init();
        for (int i = 0; i < mTabTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTabTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        fragments.add(new BeginnerGrowFragment());
        mInstructorClassCategoryFragment = new InstructorClassCategoryFragment();
        Bundle args = new Bundle();
        // The instructor fragment receives jump type 2 in its arguments.
        args.putInt("KEY_JUMP_TYPE", 2);
        mInstructorClassCategoryFragment.setArguments(args);
        fragments.add(mInstructorClassCategoryFragment);
        fragments.add(new AdvanceGrowFragment());

        binding.tablayout.setTabData(mTabEntities, this, R.id.container, fragments);

        binding.tablayout.setOnTabSelectListener(this);

        binding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 1 shares the instructor class; every other tab opens the agent introduction
                // tips dialog.
                if (binding.tablayout.getCurrentTab() == 1) {//指导师
                    mInstructorClassCategoryFragment.share();
                } else {
                    AgentIntroductionTipsFragment.newInstance().show(getSupportFragmentManager(), "agentIntroductionTipsFragment");
                }

            }
        });
    }


    @Override
    public void onTabSelect(int position) {
        binding.viewTitle.setText(
                position == 0 ? "初阶成长" :
                        position == 1 ? "指导师班" :
                                "高阶成长"
        );
        // Only tab 1 shows the share icon, matching the button's click branch.
        binding.ivRight.setImageResource(
                position == 1 ? R.drawable.ic_fenxiang_back : R.drawable.ic_growth_service_normal
        );
    }


    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
        fragments = null;
    }
}
