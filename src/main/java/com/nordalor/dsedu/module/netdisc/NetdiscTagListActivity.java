/*
 * Shows network-disk categories as tabs over a ViewPager2, with one NetdiscTagFragment per named
 * category. initData sets up the action bar and upload sheet, hands the coordinator to setLoadSir
 * and asks the view model for data. The observer registered in initObservable then rebuilds the
 * indicator and pages from each non-null list it receives, and onNetReload repeats the request.
 * initView records player UI flags, restores download tasks and obtains the audio proxy, which
 * onDestroy shuts down. The transfer button on the action bar opens UploadTagActivity.
 */
package com.nordalor.dsedu.module.netdisc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.NetdiscTagItem;
import com.nordalor.dsedu.databinding.ActivityNetdiscTagBinding;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.view.BaseMvvmActivity;
import com.nordalor.dsedu.module.netdisc.fragment.NetdiscTagFragment;
import com.nordalor.dsedu.module.netdisc.viewmodel.NetdiscTagViewModel;
import com.nordalor.dsedu.module.netdisc.widget.UploadSelectSheetBar;
import com.nordalor.dsedu.module.record.adapter.TabNavigatorAdapter;
import com.nordalor.dsedu.module.video.utils.VideoProxyCacheUtil;
import com.nordalor.dsedu.utils.MagicIndicatorUtils;
import com.nordalor.dsedu.view.ActionBarView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * <p>Description  : 网盘分类列表.</p>
 */
public class NetdiscTagListActivity extends BaseMvvmActivity<ActivityNetdiscTagBinding, NetdiscTagViewModel> {
    private UploadSelectSheetBar mDelegation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_netdisc_tag;
    }

    /**
     * 打开网盘分类列表页面
     *
     * @param context   启动页面的上下文
     */
    public static void show(Context context) {
        // A null context is ignored and nothing is started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NetdiscTagListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActionBarClicked(int viewId, int index, Bundle bundle) {
        // 1020 goes through onBackPressed, so the video player gets the first chance to consume
        // it. 1022 opens the transfer list.
        switch (viewId) {
            // 返回
            case 1020:
                onBackPressed();
                break;
            // 传输列表
            case 1022:
                UploadTagActivity.show(NetdiscTagListActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Stores the window's current system UI flags in JZUtils.SYSTEM_UI, the same step
        // UploadTagActivity takes in its initData.
        JZUtils.SYSTEM_UI = getWindow().getDecorView().getSystemUiVisibility();
        // Hands the download records returned by DownloadManager to OkDownload.restore, so saved
        // tasks are known again when the page opens.
        OkDownload.restore(DownloadManager.getInstance().getAll());
        // Obtains the audio proxy here. onDestroy shuts it down, so the two calls bracket the
        // activity's life.
        VideoProxyCacheUtil.getAudioProxy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress returns true, the player has consumed the press and the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoProxyCacheUtil.shutdown();
    }

    @Override
    protected void initObservable() {
        // Each emission replaces the whole indicator and pager adapter. A null list leaves the
        // previous tabs in place.
        mViewModel.getNetdiscTagItems().observe(this, new Observer<List<NetdiscTagItem>>() {
            @Override
            public void onChanged(List<NetdiscTagItem> netdiscTagItems) {
                if (netdiscTagItems != null) {
                    // Titles skip null or unnamed items, and pages below skip the same items, so
                    // tabs and pages line up by position.
                    List<String> tagItems = new ArrayList<>();
                    for (NetdiscTagItem netdiscTagItem : netdiscTagItems) {
                        if (netdiscTagItem != null && !TextUtils.isEmpty(netdiscTagItem.getName())) {
                            tagItems.add(netdiscTagItem.getName());
                        }
                    }
                    //顶部指示器
                    CommonNavigator commonNavigator = new CommonNavigator(NetdiscTagListActivity.this);
                    TabNavigatorAdapter navigatorAdapter = new TabNavigatorAdapter(tagItems, mBinding.viewViewPager2);
                    // Line height and width use getDimensionPixelOffset for whole pixels, while
                    // the text size below uses getDimension for a float value.
                    navigatorAdapter.setLineHeight(MainApplication.getInstance().getResources()
                            .getDimensionPixelOffset(R.dimen.dp_3));
                    navigatorAdapter.setLineWidth(MainApplication.getInstance().getResources()
                            .getDimensionPixelOffset(R.dimen.dp_23));
                    navigatorAdapter.setTextSize(MainApplication.getInstance().getResources().getDimension(R.dimen.dp_15));
                    navigatorAdapter.setNormalColor(ContextCompat.getColor(NetdiscTagListActivity.this, R.color.item_text2));
                    navigatorAdapter.setSelectedColor(ContextCompat.getColor(NetdiscTagListActivity.this, R.color.item_text8));

                    commonNavigator.setAdapter(navigatorAdapter);
                    mBinding.viewMagicIndicator.setNavigator(commonNavigator);

                    //创建fragment
                    List<Fragment> fragments = new ArrayList<>();
                    // Fragments are built eagerly for every kept item and held in this list for
                    // the adapter below.
                    for (NetdiscTagItem netdiscTagItem : netdiscTagItems) {
                        // Null or unnamed items get no page, matching the titles above.
                        if (netdiscTagItem != null && !TextUtils.isEmpty(netdiscTagItem.getName())) {
                            // Each page receives its category id. UploadTagActivity passes -1 in
                            // this place instead.
                            fragments.add(NetdiscTagFragment.getInstance(netdiscTagItem.getId()));
                        }
                    }

                    // createFragment hands back the prebuilt instance for a position, and
                    // getItemCount is the kept count. For items [A, null, unnamed, B] there are
                    // two titles and two pages, with A at 0 and B at 1.
                    FragmentStateAdapter fragmentAdapter = new FragmentStateAdapter(NetdiscTagListActivity.this) {
                        @Override
                        public Fragment createFragment(int position) {
                            return fragments.get(position);
                        }
                        @Override
                        public int getItemCount() {
                            return fragments.size();
                        }
                    };
                    // The pager gets its adapter before MagicIndicatorUtils.bind ties it to the
                    // indicator, which already has its navigator.
                    mBinding.viewViewPager2.setAdapter(fragmentAdapter);
                    //绑定ViewPager
                    MagicIndicatorUtils.bind(mBinding.viewMagicIndicator, mBinding.viewViewPager2);
                }
            }
        });

    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    @Override
    protected Class<NetdiscTagViewModel> onBindViewModel() {
        return NetdiscTagViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        // The upload sheet is created once here, and the upload button below shows it only when
        // this is non-null.
        mDelegation = UploadSelectSheetBar.delegation(this);
        mActionBarView.initialize(ActionBarView.TYPE_SHARE, ActionBarView.FLAG_BACK, 0
                , getString(R.string.setting_netdisc_tag_bar_title),R.color.navigate_tabitem_text,
                R.drawable.icon_trans);

        //搜索
        mBinding.viewLlVideoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //上传
        mBinding.viewFabDiary.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mDelegation != null){
                            mDelegation.show();
                        }
                    }
                });

        // The coordinator is registered with setLoadSir before the first request, and onNetReload
        // issues the same request again.
        setLoadSir(mBinding.viewVideoCoordinator);
        mViewModel.initData();
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // A reload repeats initData, so the observer rebuilds the tabs and pages from the new
        // list.
        if(mViewModel != null){
            mViewModel.initData();
        }
    }
}
