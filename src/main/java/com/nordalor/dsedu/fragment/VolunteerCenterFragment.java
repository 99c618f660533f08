/*
 * Drives a volunteer dashboard screen: it shows the signed-in user's avatar and nickname, then
 * fills four sections from the server, namely level progress, upcoming services, a ranking strip
 * and a tabbed activity grid. Each section has its own loader that subscribes to a CommApiWrapper
 * call and writes the result into the view binding and a list adapter. All loaders run on view
 * creation, on pull-to-refresh and on resume, while a tab change reloads only the activity grid.
 * Every subscription goes into one CompositeDisposable that is disposed in onDestroy, and the
 * level table behind the help icon is fetched on first tap and then cached.
 */
package com.nordalor.dsedu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.ItemWillServiceBinder;
import com.nordalor.dsedu.adapter.VolunteerActivityBinder;
import com.nordalor.dsedu.adapter.VolunteerRankBinder;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.data.VolunteerItem;
import com.nordalor.dsedu.data.VolunteerLevelItem;
import com.nordalor.dsedu.data.VolunteerRankItem;
import com.nordalor.dsedu.databinding.FragmentVolunteerCenterBinding;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.PreferencesUtils;
import com.nordalor.dsedu.widget.LevelInfoDialog;
import com.nordalor.dsedu.widget.LevelUpDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolunteerCenterFragment extends Fragment implements View.OnClickListener, TabLayout.OnTabSelectedListener , OnRefreshListener {

    /**
     * Created in onCreateView; every loader callback writes through it, so it must exist before
     * any request is started.
     */
    private FragmentVolunteerCenterBinding binding;

    /**
     * Holds every network subscription so onDestroy can cancel them in one call; once it is
     * disposed, anything added later is disposed at once.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Kept as a field, not only registered with the adapter, so the service loader can set its
     * in-progress flag after sorting.
     */
    private ItemWillServiceBinder mItemWillServiceBinder;
    private final BaseBinderAdapter willServiceAdapter = new BaseBinderAdapter();

    private final BaseBinderAdapter volunteerRankAdapter =  new BaseBinderAdapter();

    private final BaseBinderAdapter volunteerActivityAdapter =  new BaseBinderAdapter();


    /**
     * Cache of the full level table for the help dialog. It stays empty until the first fetch that
     * returns entries, and it is refilled by clear then addAll, so repeated fetches never
     * duplicate entries.
     */
    private List<VolunteerLevelItem> mVolunteerLevelItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVolunteerCenterBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title_bar).init();

        //用户相关信息
        UserItem userItem = AccountUtils.getUser();
        Glide.with(this).load(userItem.headIcon).apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_empty_place))
                .into(binding.rivHeaderIcon);
        binding.tvNickName.setText(userItem.getNickName());


        mItemWillServiceBinder = new ItemWillServiceBinder();
        willServiceAdapter.addItemBinder(VolunteerItem.class, mItemWillServiceBinder);
        binding.rvWillService.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvWillService.setAdapter(willServiceAdapter);


        // Tab order matters: each tab's index (0, 1, 2) is sent as the type parameter of the
        // registration request, so reordering these changes what each tab loads.
        List<String> tabs = new ArrayList<>();
        tabs.add("全部活动");
        tabs.add("常规活动");
        tabs.add("公益活动");
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = binding.tabs.newTab();
            tab.setText(tabs.get(i));
            binding.tabs.addTab(tab);
        }

        volunteerActivityAdapter.addItemBinder(VolunteerItem.class, new VolunteerActivityBinder());
        // The activity grid shows two columns.
        binding.rvApplyActivity.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.rvApplyActivity.setAdapter(volunteerActivityAdapter);


        volunteerRankAdapter.addItemBinder(VolunteerRankItem.class, new VolunteerRankBinder());
        binding.rvRank.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvRank.setAdapter(volunteerRankAdapter);

        binding.viewBack.setOnClickListener(this);
        binding.ivHelp.setOnClickListener(this);
        // The listener is attached after the tabs are added, so selecting the first added tab
        // fires no callback here; the initial load below requests index 0 directly.
        binding.tabs.addOnTabSelectedListener(this);

        getVolunteerLevel();
        getWillServiceInfo();
        getVolunteerRanking();
        getRegistrationList(0);

        binding.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads all four sections. The grid keeps the currently selected tab rather than
        // resetting to the first one.
        getVolunteerLevel();
        getWillServiceInfo();
        getVolunteerRanking();
        getRegistrationList(binding.tabs.getSelectedTabPosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every section each time the fragment comes back to the foreground. The tab
        // position is read from the binding, which already exists because onViewCreated runs
        // before onResume.
        getVolunteerLevel();
        getWillServiceInfo();
        getVolunteerRanking();
        getRegistrationList(binding.tabs.getSelectedTabPosition());
    }

    @SuppressLint("CheckResult")
    private void getVolunteerLevel() {
        Map<String, String> params = new HashMap<>();
        // The user id becomes a string by concatenation, since every request parameter is a
        // string.
        params.put("frontUserId", "" + AccountUtils.getUserId());
        disposable.add(CommApiWrapper.getInstance().getVolunteerLevel(params)
                .subscribe(new Consumer<Optional2<VolunteerLevelItem>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void accept(Optional2<VolunteerLevelItem> optional) throws Exception {
                        // Each loader ends the pull-to-refresh on both success and error, because
                        // any of the four responses may be the first to arrive.
                        binding.refreshLayout.finishRefresh();
                        if (null != optional) {
                            VolunteerLevelItem volunteerLevelItem = optional.get();
                            if (null != volunteerLevelItem) {
                                // The bar and its text share one total: signCount plus count, the
                                // days still needed to level up. With signCount 3 and count 7 the
                                // bar gets (int)(3 / 10 * 100) = 30, the text reads 3/10 and the
                                // hint names 7 more days.
                                binding.tvLevelName.setText(volunteerLevelItem.getName());
                                //等级vX
                                binding.tvVipLevel.setText(MessageFormat.format("v{0}", volunteerLevelItem.getSort()));
                                //当前服务／总记录
                                binding.pbProgress.setProgress((int) (volunteerLevelItem.getSignCount() * 1f / (volunteerLevelItem.getSignCount() + volunteerLevelItem.getCount()) * 100));
                                binding.tvProgress.setText(MessageFormat.format("{0}/{1}", volunteerLevelItem.getSignCount(), (volunteerLevelItem.getSignCount() + volunteerLevelItem.getCount())));
                                binding.tvLevelUpText.setText(MessageFormat.format("再参加{0}天可升级", volunteerLevelItem.getCount()));


                                // A stored level of -1 counts as no earlier record, so that load
                                // only saves the level and shows no dialog. Otherwise a rise, such
                                // as stored 2 and server sort 3, shows the level-up dialog, and
                                // saving the new sort afterwards keeps it from showing again on
                                // later loads.
                                int levelInt = PreferencesUtils.getVolunteerLevel();
                                if (levelInt != -1 && volunteerLevelItem.getSort() > levelInt) {
                                    LevelUpDialog levelUpDialog = new LevelUpDialog(getContext());
                                    levelUpDialog.setLevelInfo(volunteerLevelItem.getName(), "" + volunteerLevelItem.getSort());
                                    levelUpDialog.show();
                                }
                                PreferencesUtils.saveVolunteerLevel(volunteerLevelItem.getSort());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        binding.refreshLayout.finishRefresh();
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void getWillServiceInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("frontUserId", "" + AccountUtils.getUserId());
        // Requests one page of at most 100 entries; anything beyond that is not loaded.
        params.put("page", "1");
        params.put("rows", "100");
        disposable.add(CommApiWrapper.getInstance().getWillServiceList(params)
                .subscribe(new Consumer<Optional2<List<VolunteerItem>>>() {
                    @Override
                    public void accept(Optional2<List<VolunteerItem>> optional) throws Exception {
                        binding.refreshLayout.finishRefresh();
                        if (null != optional) {
                            List<VolunteerItem> list = optional.get();
                            if (null != list && list.size() > 0) {
                                // Sorts newest first by begin time, so index 0 holds the latest
                                // start. If the current time is past even that start, the binder
                                // is flagged as in progress; for begin times 10:00 and 12:00, a
                                // load at 12:30 sets true and one at 11:00 sets false.
                                Collections.sort(list, new Comparator<VolunteerItem>() {
                                    @Override
                                    public int compare(VolunteerItem o1, VolunteerItem o2) {
                                        return Long.compare(o2.getBeginTime(), o1.getBeginTime());
                                    }
                                });

                                //判断当前时间是否已晚于最晚一项的开始时间

                                mItemWillServiceBinder.setHasInProgressing(System.currentTimeMillis() > list.get(0).getBeginTime());

                                // The section and its title are only made visible here. An empty
                                // or failed response leaves them, and any earlier list, as they
                                // were.
                                willServiceAdapter.setList(list);
                                binding.tvWillService.setVisibility(View.VISIBLE);
                                binding.rvWillService.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        binding.refreshLayout.finishRefresh();
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void getVolunteerRanking() {
        // No user id is sent, unlike the other loaders.
        HashMap<String, String> params = new HashMap<>();
        disposable.add(CommApiWrapper.getInstance().getVolunteerRanking(params).subscribe(new Consumer<Optional2<List<VolunteerRankItem>>>() {
            @Override
            public void accept(Optional2<List<VolunteerRankItem>> optional) throws Exception {
                binding.refreshLayout.finishRefresh();
                if (null != optional) {
                    List<VolunteerRankItem> list = optional.get();
                    // As with the service list, an empty result leaves the strip and its title
                    // unchanged.
                    if (null != list && list.size() > 0) {
                        binding.rvRank.setVisibility(View.VISIBLE);
                        binding.tvRankText.setVisibility(View.VISIBLE);
                        volunteerRankAdapter.setList(list);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                binding.refreshLayout.finishRefresh();
            }
        }));
    }

    @SuppressLint("CheckResult")
    private void getRegistrationList(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("rows", "100");
        // The type is the selected tab index, from 0 to 2.
        params.put("type", String.valueOf(type));
        params.put("frontUserId", "" + AccountUtils.getUserId());
        disposable.add(CommApiWrapper.getInstance().getRegistrationList(params)
                .subscribe(new Consumer<Optional2<List<VolunteerItem>>>() {
                    @Override
                    public void accept(Optional2<List<VolunteerItem>> optional) throws Exception {
                        binding.refreshLayout.finishRefresh();

                        // Unlike the other loaders, this always replaces the adapter data, even
                        // with an empty list. Switching to a tab with no entries therefore clears
                        // the previous tab's items and shows the empty view.
                        List<VolunteerItem> volunteerItems = new ArrayList<>();
                        if(null != optional && null != optional.get() && optional.get().size()>0 )
                            volunteerItems.addAll(optional.get());
                        volunteerActivityAdapter.setList(volunteerItems);
                        if(volunteerActivityAdapter.getData().size()>0){
                            binding.rtvEmpty.setVisibility(View.GONE);
                        }else {
                            binding.rtvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the refresh ends; the grid and the empty view keep their
                        // earlier state.
                        binding.refreshLayout.finishRefresh();
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void getVolunteerLevelList() {
        HashMap<String, String> params = new HashMap<>();
        // Called only from the help icon while the cache is empty. A successful, non-empty result
        // fills the cache and opens the dialog at once, so the user's tap still ends in a dialog.
        disposable.add(CommApiWrapper.getInstance().getVolunteerLevelList(params).subscribe(new Consumer<Optional2<List<VolunteerLevelItem>>>() {
            @Override
            public void accept(Optional2<List<VolunteerLevelItem>> optional) throws Exception {
                if (null != optional) {
                    List<VolunteerLevelItem> list = optional.get();
                    // An empty list leaves the cache empty and opens nothing, so the next tap
                    // fetches again.
                    if (null != list && list.size() > 0) {
                        mVolunteerLevelItems.clear();
                        mVolunteerLevelItems.addAll(list);

                        showLevelInfoDialog();

                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure a short toast is shown and the cache stays empty, so the next tap
                // retries.
                Toast.makeText(getContext(), "获取等级信息失败", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Builds a new dialog on every call and hands it the cached list after calling show.
     */
    private void showLevelInfoDialog() {
        LevelInfoDialog levelInfoDialog = new LevelInfoDialog(getContext());
        levelInfoDialog.show();
        levelInfoDialog.setLevelList(mVolunteerLevelItems);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help:
                // Once the cache holds entries, each tap reuses it without a request.
                if (mVolunteerLevelItems.size() == 0) {
                    getVolunteerLevelList();
                } else {
                    showLevelInfoDialog();
                }
                break;
            case R.id.viewBack:
                getActivity().finish();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request so no callback writes to the binding after the fragment is
        // gone. The CompositeDisposable cannot be reused after this.
        disposable.dispose();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switching tabs reloads only the activity grid, using the tab index as the type.
        getRegistrationList(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab starts no reload; only pull-to-refresh or a resume reloads it.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
