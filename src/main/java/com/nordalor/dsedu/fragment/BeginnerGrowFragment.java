/*
 * Shows a growth screen with a banner, a horizontal list of activities and a vertical list of
 * training camps, each filled from a separate request. initView sets up the two adapters and the
 * "more" links, and runs from onCreateView before onActivityCreated calls initData, so every
 * result callback finds its adapter and the view binding ready. initData starts the presenter,
 * which reports through ongetRegList, and then starts the banner and camp requests. The activity
 * and camp sections are only ever made visible, and only when their list is non-empty. The banner
 * is hidden when it is empty or its request fails. onDestroy detaches the presenter and disposes
 * the camp subscription.
 */
package com.nordalor.dsedu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.CampListActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.adapter.ActiveCenterBinder;
import com.nordalor.dsedu.adapter.CampBinder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.databinding.FragmentBeginnerGrowBinding;
import com.nordalor.dsedu.module.home.model.CampListModel;
import com.nordalor.dsedu.mvp.contract.CharitableContact;
import com.nordalor.dsedu.mvp.presenter.CharitablePresenter;
import com.nordalor.dsedu.mvp.ui.NewActivityCenterActivity;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeginnerGrowFragment extends BaseFragment implements CharitableContact.View {

    /**
     * Created and attached in initData; onDestroy calls detachView on it, so onDestroy relies on
     * initData having run first.
     */
    private CharitablePresenter mCharitablePresenter;
    /**
     * Holds only the camp request; the banner request's Disposable goes to mCompositeDisposable
     * instead.
     */
    private Disposable mSubscribe;

    /**
     * Adapters are created with the fragment so initView can register binders before any data
     * arrives; each one maps a single item class to its binder.
     */
    private BaseBinderAdapter activeCenterAdapter = new BaseBinderAdapter();
    private BaseBinderAdapter trainingCampAdapter = new BaseBinderAdapter();
    private FragmentBeginnerGrowBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept in a field because the request callbacks and ongetRegList reach
        // their views through it after this method returns.
        binding = FragmentBeginnerGrowBinding.inflate(inflater);
        View rootView = binding.getRoot();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // Runs after initData, so the status bar is styled while the requests are still in flight;
        // the title view gets top margin so it sits below the white status bar.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.tv_title)
                .statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView(View rootView) {
        activeCenterAdapter.addItemBinder(ActivityItem.class, new ActiveCenterBinder());
        binding.rvActiveCenter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvActiveCenter.setAdapter(activeCenterAdapter);

        trainingCampAdapter.addItemBinder(CampItem.class, new CampBinder());
        binding.rvTrainingCamp.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvTrainingCamp.setAdapter(trainingCampAdapter);

        binding.tvActivityCenterMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewActivityCenterActivity.class);
                startActivity(intent);
            }
        });

        binding.tvCampMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CampListActivity.class));
            }
        });
    }

    @Override
    public void initData() {
        mCharitablePresenter = new CharitablePresenter();
        mCharitablePresenter.attachView(this);
        // The jump type of -1 is passed as given; what the presenter does with it is defined
        // there.
        mCharitablePresenter.setJumpType(-1);
        // Starts the presenter's loading; its results come back through ongetRegList.
        mCharitablePresenter.initData();
        getBannerData();
        getCampData();
    }

    private void getCampData() {
        CampListModel campListModel = new CampListModel();
        HashMap<String, String> params = new HashMap<>();
        // Requests the first page of 10 camps with type 1; the page is fixed, so at most one page
        // is shown.
        params.put("page", String.valueOf(1));
        params.put("rows", String.valueOf(10));
        params.put("type", String.valueOf(1));

        // Only the Disposable of the camp request is kept in mSubscribe, which onDestroy disposes.
        mSubscribe = campListModel.getCampList(params)
                .subscribe(new Consumer<Optional2<Entities.CampBean>>() {
                    @Override
                    public void accept(Optional2<Entities.CampBean> optional) throws Exception {
                        // getIncludeNull lets a response with no body arrive as null, which the
                        // check below treats like an empty list.
                        Entities.CampBean campBean = optional.getIncludeNull();
                        if (campBean != null) {
                            List<CampItem> items = campBean.items;
                            // An empty or missing list leaves clCamp with whatever visibility the
                            // layout gives it, and leaves the adapter unchanged.
                            if (items != null && items.size() > 0) {
                                trainingCampAdapter.setList(items);
                                binding.clCamp.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, so a failed camp request just leaves the section as it
                    // is.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });


    }

    private void getBannerData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(1));
        map.put("rows", String.valueOf(10));
        // The same first page of 10 entries as the camps, filtered with growUpType 1.
        map.put("growUpType", String.valueOf(1));
        CommApiWrapper.getInstance()
                .getGrowUpBannerList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.BannerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the shared composite lets the fragment's
                        // composite, not mSubscribe, own this request.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.BannerBean> optional) {
                        Entities.BannerBean bannerBean = optional.getIncludeNull();


                        // The banner shows only when the reported total is positive; a null body
                        // or a total of 0 hides the whole banner view.
                        if (bannerBean != null && bannerBean.total > 0) {
                            binding.bannerview.update(bannerBean);
                        } else {
                            binding.bannerview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the banner just as an empty one does, so the
                        // screen never shows a blank banner.
                        binding.bannerview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void hideLoading(boolean isRefresh) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSubmitLoading() {

    }

    @Override
    public void onHideSubmitLoading() {

    }

    /**
     * The view callback from CharitablePresenter; total and e are ignored, and only a non-empty
     * item list fills the activity row and reveals clActivity.
     */
    @Override
    public void ongetRegList(Entities.ActivityBean activityBean, int total, Throwable e) {
        if (activityBean != null) {
            List<ActivityItem> items = activityBean.items;
            if (items != null && items.size() > 0) {
                activeCenterAdapter.setList(items);
                binding.clActivity.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this fragment after the views are
        // gone.
        mCharitablePresenter.detachView();
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
