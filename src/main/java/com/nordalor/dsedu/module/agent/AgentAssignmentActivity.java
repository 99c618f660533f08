/*
 * Shows a share-style screen with ten numbered stage tabs over a ViewPager2. Each page holds a new
 * list fragment. initData sets up the action bar and asks the view model to load. It then builds a
 * TabLayoutMediator that links the tab strip and the pager, sets the pager adapter, and attaches
 * the mediator. Tab labels and the page count are fixed in code, so the tabs do not depend on
 * anything the view model returns.
 */
package com.nordalor.dsedu.module.agent;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.databinding.ActivityAgentAssignmentBinding;
import com.nordalor.dsedu.module.agent.fragment.AgentAssignmentListFragment;
import com.nordalor.dsedu.module.agent.viewmodel.AgentAssignmentViewModel;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.utils.ConvertUtils;
import com.nordalor.dsedu.view.ActionBarView;

public class AgentAssignmentActivity
        extends BaseMvvmActivity<ActivityAgentAssignmentBinding, AgentAssignmentViewModel> {

    /**
     * Kept in a field so it can be detached and reattached after the pager adapter is set.
     */
    private TabLayoutMediator mTabLayoutMediator;

    /**
     * Does nothing when context is null, and puts no extras in the intent.
     */
    public static void show(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, AgentAssignmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(
                ActionBarView.TYPE_SHARE,
                ActionBarView.FLAG_BACK,
                0,
                "精彩",
                R.color.navigate_tabitem_text);
        mViewModel.initData();
        mTabLayoutMediator =
                new TabLayoutMediator(
                        mBinding.tabs,
                        mBinding.viewPager2,
                        new TabLayoutMediator.TabConfigurationStrategy() {
                            @Override
                            public void onConfigureTab(TabLayout.Tab tab, int position) {
                                // Position is zero-based, so position 0 is labelled "第1阶段" and
                                // position 9 is labelled "第10阶段".
                                tab.setText("第" + (position + 1) + "阶段");
                            }
                        });
        mBinding.viewPager2.setAdapter(
                new FragmentStateAdapter(this) {
                    @Override
                    public Fragment createFragment(int position) {
                        // Every page gets the same fragment type with no arguments, so pages
                        // differ only by their place in the pager.
                        return new AgentAssignmentListFragment();
                    }

                    @Override
                    public int getItemCount() {
                        // Fixed count, so there are always ten tabs and ten pages.
                        return 10;
                    }
                });
        // attach reads the pager's adapter, so it has to run after setAdapter above. Detaching
        // first drops any listeners left from an earlier attach.
        mTabLayoutMediator.detach();
        mTabLayoutMediator.attach();
        // Runs after the mediator has added the ten tabs, so the mode is chosen from the filled
        // tab strip.
        ConvertUtils.dynamicSetTabLayoutMode(mBinding.tabs);
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<AgentAssignmentViewModel> onBindViewModel() {
        return AgentAssignmentViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_assignment;
    }

    /**
     * Nothing is observed here because the tabs and pages are built without loaded data.
     */
    @Override
    protected void initObservable() {

    }
}
