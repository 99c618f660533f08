/*
 * Lists video tags as a tab strip above a ViewPager2, with each page a VideoTagFragment for one
 * tag id. initData sets up the action bar, the search entry and the load-state container, then
 * asks the view model to load. onNetReload asks again after a failure. Every list the view model
 * publishes goes through initObservable, which builds a new navigator and pager adapter from it.
 */
package com.nordalor.dsedu.module.video;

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
import com.nordalor.dsedu.data.VideoTagItem;
import com.nordalor.dsedu.databinding.ActivityVedioTagsListBinding;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.module.record.adapter.TabNavigatorAdapter;
import com.nordalor.dsedu.module.search.SearchVideoActivity;
import com.nordalor.dsedu.module.video.fragment.VideoTagFragment;
import com.nordalor.dsedu.module.video.viewmodel.VideoTagsViewModel;
import com.nordalor.dsedu.utils.MagicIndicatorUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class VideoTagsListActivity extends BaseMvvmActivity<ActivityVedioTagsListBinding, VideoTagsViewModel> {

    public static void show(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VideoTagsListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initObservable() {
        // Each emission rebuilds the navigator and pager. Tab labels and pages both skip null or
        // unnamed items, so each tab matches its page.
        mViewModel.getVideoTagEvent().observe(this, new Observer<List<VideoTagItem>>() {
            @Override
            public void onChanged(List<VideoTagItem> videoTagItems) {
                // A null list is ignored, and the tabs and pages already shown stay in place.
                if (videoTagItems != null) {
                    List<String> tagTexts = new ArrayList<>();
                    List<VideoTagItem> tagItems = new ArrayList<>();
                    for (VideoTagItem item : videoTagItems) {
                        if (item != null && !TextUtils.isEmpty(item.getName())) {
                            tagTexts.add(item.getName());
                            tagItems.add(item);
                        }
                    }

                    CommonNavigator commonNavigator = new CommonNavigator(VideoTagsListActivity.this);
                    TabNavigatorAdapter mAdapter = new TabNavigatorAdapter(tagTexts, mBinding.viewViewPager2);
                    mAdapter.setLineHeight(0);
                    mAdapter.setLineWidth(0);
                    mAdapter.setTextSize(MainApplication.getInstance().getResources().getDimension(R.dimen.dp_13));
                    mAdapter.setNormalColor(ContextCompat.getColor(VideoTagsListActivity.this, R.color.item_text3));
                    mAdapter.setSelectedColor(ContextCompat.getColor(VideoTagsListActivity.this, R.color.item_text1));
                    commonNavigator.setAdapter(mAdapter);
                    mBinding.viewMagicIndicator.setNavigator(commonNavigator);
                    // A limit equal to the tag count keeps every page alive once created; for
                    // example, 5 tags give a limit of 5. Empty lists are skipped because
                    // ViewPager2 rejects a limit of 0.
                    if (!tagTexts.isEmpty()) {
                        mBinding.viewViewPager2.setOffscreenPageLimit(tagTexts.size());
                    }

                    // A new adapter is built for each emission. createFragment indexes the
                    // filtered tagItems list, so page i always belongs to the tag named in
                    // tagTexts at i.
                    mBinding.viewViewPager2.setAdapter(new FragmentStateAdapter(VideoTagsListActivity.this) {
                        @Override
                        public Fragment createFragment(int i) {
                            VideoTagItem item = tagItems.get(i);
                            return VideoTagFragment.getInstance(item != null ? item.getId() : 0);
                        }

                        @Override
                        public int getItemCount() {
                            return tagItems.size();
                        }
                    });
                    MagicIndicatorUtils.bind(mBinding.viewMagicIndicator, mBinding.viewViewPager2);
                }
            }
        });
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        // Every view model comes from the application-wide factory, so VideoTagsViewModel is built
        // with access to the application.
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<VideoTagsViewModel> onBindViewModel() {
        return VideoTagsViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        mActionBarView.initialize(ActionBarView.TYPE_SHARE, ActionBarView.FLAG_BACK, 0, "精彩视频", R.color.navigate_tabitem_text);

        mBinding.viewLlVideoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchVideoActivity.show(VideoTagsListActivity.this);
            }
        });

        // The load-state handling is attached to the coordinator before the first request starts,
        // so it covers that first load.
        setLoadSir(mBinding.viewVideoCoordinator);
        mViewModel.initData();
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        mViewModel.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vedio_tags_list;
    }
}
