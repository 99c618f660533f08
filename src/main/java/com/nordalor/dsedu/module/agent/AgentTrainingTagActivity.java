/*
 * Builds the leadership training screen: a MagicIndicator tab strip above a ViewPager2, with tabs
 * taken from tag items loaded by the view model. initData sets the title, registers the
 * coordinator view with setLoadSir, and starts the load. Each time the tag list LiveData changes,
 * initObservable builds a new navigator and a new pager adapter. Only items that are non-null and
 * have a non-empty name are kept. Titles and pages come from the same filtered list, so tab i
 * always opens the fragment for item i. onNetReload triggers the same load again.
 */
package com.nordalor.dsedu.module.agent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AgentTrainingTagItem;
import com.nordalor.dsedu.databinding.ActivityAgentTrainingTagBinding;
import com.nordalor.dsedu.module.agent.fragment.AgentTrainingTagFragment;
import com.nordalor.dsedu.module.agent.viewmodel.AgentTrainingTagViewModel;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.module.record.adapter.TabNavigatorAdapter;
import com.nordalor.dsedu.utils.MagicIndicatorUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * description ：领袖培训
 */
public class AgentTrainingTagActivity
        extends BaseMvvmActivity<ActivityAgentTrainingTagBinding, AgentTrainingTagViewModel> {

    /**
     * Passes no extras; the view model fetches the tag list itself.
     */
    public static void show(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, AgentTrainingTagActivity.class));
    }

    @Override
    protected void initObservable() {
        // The observer is tied to this activity's lifecycle, so updates stop when the activity is
        // destroyed.
        mViewModel
                .getNetdiscTagItems()
                .observe(
                        this,
                        new Observer<List<AgentTrainingTagItem>>() {
                            @Override
                            public void onChanged(List<AgentTrainingTagItem> videoTagItems) {
                                // A null list leaves the current tabs and pages as they are.
                                if (videoTagItems != null) {
                                    List<String> titles = new ArrayList<>();
                                    List<AgentTrainingTagItem> tagItems = new ArrayList<>();
                                    for (AgentTrainingTagItem item : videoTagItems) {
                                        // Example: input [A, null, item with empty name, B] gives
                                        // titles [A, B] and tagItems [A, B], so there are two tabs
                                        // and two pages.
                                        if (item != null && !TextUtils.isEmpty(item.getName())) {
                                            titles.add(item.getName());
                                            tagItems.add(item);
                                        }
                                    }
                                    // A new navigator and adapter are created on every change.
                                    // They replace the earlier ones rather than updating them.
                                    CommonNavigator commonNavigator =
                                            new CommonNavigator(AgentTrainingTagActivity.this);
                                    TabNavigatorAdapter tabNavigatorAdapter =
                                            new TabNavigatorAdapter(titles, mBinding.viewViewPager2);
                                    // Line height and width use getDimensionPixelOffset, which
                                    // gives whole pixels. The text size below uses getDimension,
                                    // which keeps the fractional value.
                                    tabNavigatorAdapter.setLineHeight(
                                            MainApplication.getInstance()
                                                    .getResources()
                                                    .getDimensionPixelOffset(R.dimen.dp_3));
                                    tabNavigatorAdapter.setLineWidth(
                                            MainApplication.getInstance()
                                                    .getResources()
                                                    .getDimensionPixelOffset(R.dimen.dp_23));
                                    tabNavigatorAdapter.setTextSize(
                                            MainApplication.getInstance()
                                                    .getResources()
                                                    .getDimension(R.dimen.dp_15));
                                    // Normal and selected title colours are read through the
                                    // activity context.
                                    tabNavigatorAdapter.setNormalColor(
                                            ContextCompat.getColor(
                                                    AgentTrainingTagActivity.this, R.color.item_text2));
                                    tabNavigatorAdapter.setSelectedColor(
                                            ContextCompat.getColor(
                                                    AgentTrainingTagActivity.this, R.color.item_text8));
                                    commonNavigator.setAdapter(tabNavigatorAdapter);
                                    // The navigator gets its adapter before it is handed to the
                                    // indicator.
                                    mBinding.viewMagicIndicator.setNavigator(commonNavigator);
                                    // The pages are built from the same filtered items as the
                                    // titles.
                                    mBinding.viewViewPager2.setAdapter(
                                            new FragmentStateAdapter(AgentTrainingTagActivity.this) {
                                                @Override
                                                public Fragment createFragment(int position) {
                                                    // Items are filtered above, so each page matches its tab.
                                                    AgentTrainingTagItem videoTagItem = tagItems.get(position);
                                                    // A fragment is created for the item's id. A null
                                                    // item would map to id 0.
                                                    return AgentTrainingTagFragment.getInstance(
                                                            videoTagItem != null ? videoTagItem.getId() : 0);
                                                }

                                                @Override
                                                public int getItemCount() {
                                                    // Equals the number of titles, because both lists
                                                    // are filled in the same loop.
                                                    return tagItems.size();
                                                }
                                            });
                                    // Links the indicator to the pager last, after both have their
                                    // adapters.
                                    MagicIndicatorUtils.bind(mBinding.viewMagicIndicator, mBinding.viewViewPager2);
                                }
                            }
                        });
    }

    @Override
    protected void onNetReload(final View v) {
        super.onNetReload(v);
        // Skips the reload when no view model is bound yet.
        if (mViewModel != null) {
            mViewModel.initData();
        }
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(
                ActionBarView.TYPE_TITLE,
                ActionBarView.FLAG_BACK,
                0,
                "领袖培训",
                R.color.navigate_tabitem_text);

        // Set up before the view model's first load starts.
        setLoadSir(mBinding.viewVideoCoordinator);
        mViewModel.initData();
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        // Uses the same shared factory, built from the application instance, as the assignment
        // screen.
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<AgentTrainingTagViewModel> onBindViewModel() {
        return AgentTrainingTagViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_training_tag;
    }
}
