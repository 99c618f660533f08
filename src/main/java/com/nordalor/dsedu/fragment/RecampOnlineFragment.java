/*
 * Shows a paged list of online retraining items for one camp period, loaded into a binder adapter
 * with pull-to-refresh and load-more. Tapping an item opens a confirmation dialog, and confirming
 * sends an order request; the registered sign-up listener is notified when the reply's status is
 * "2". loadData moves the shared page counter before loadCampCourseList builds the request, and
 * the error path moves it back. The list and order subscriptions share one CompositeDisposable,
 * which is disposed in onDestroy.
 */
package com.nordalor.dsedu.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.nordalor.dsedu.adapter.RetrainingOnlineBinder;
import com.nordalor.dsedu.base.BaseFragment;
import com.nordalor.dsedu.data.RetrainingOnlineItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.databinding.FragmentRecyclerviewBinding;
import com.nordalor.dsedu.module.dialog.RetrainingDialogFragment;
import com.nordalor.dsedu.module.home.model.CommModel;
import com.nordalor.dsedu.module.mvvm.RefreshWrapper;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecampOnlineFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadMoreListener {
    private FragmentRecyclerviewBinding binding;
    private final BaseBinderAdapter listAdapter = new BaseBinderAdapter();
    /**
     * Read from the "campPeriodsId" argument; it stays 0 when the fragment has no arguments, and
     * no request is made in that case.
     */
    private int campPeriodsId;
    private RefreshWrapper mRefreshWrapper;
    /**
     * One-based page number shared by refresh and load-more: refresh resets it to 1, load-more
     * increments it before the request is sent.
     */
    private int mPage;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void setOnSignUpSuccessListener(OnSignUpSuccessListener onSignUpSuccessListener) {
        this.onSignUpSuccessListener = onSignUpSuccessListener;
    }

    /**
     * Optional; when it is null, a successful sign-up has no visible effect here.
     */
    public OnSignUpSuccessListener onSignUpSuccessListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecyclerviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData starts the first request before mRefreshWrapper is assigned. This works because
        // results are delivered on the main thread, which cannot run them until this method
        // returns.
        initData();
        mRefreshWrapper = new RefreshWrapper(binding.refreshLayout, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnRefreshLoadMoreListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        RetrainingOnlineBinder retrainingOnlineBinder = new RetrainingOnlineBinder();
        retrainingOnlineBinder.setOnItemClickListener(new RetrainingOnlineBinder.OnItemClickListener() {
            @Override
            public void onItemClk(RetrainingOnlineItem bean) {
                RetrainingDialogFragment retrainingDialogFragment = RetrainingDialogFragment.newInstance();
                retrainingDialogFragment.show(getChildFragmentManager().beginTransaction(), "dialogFragment");
                retrainingDialogFragment.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Order parameters are the current user id, the tapped item's id as pid,
                        // and fixed payType and fromType codes.
                        Map<String, String> orderMap = new HashMap<>();
                        orderMap.put("uid", "" + AccountUtils.getUserId());
                        orderMap.put("pid", "" + bean.getId());
                        orderMap.put("payType", "2");
                        orderMap.put("fromType", "3");
                        mCompositeDisposable.add(CommApiWrapper
                                .getInstance()
                                .createCampRetrainingOrder(orderMap)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<WeChatItem>() {
                                               @Override
                                               public void accept(WeChatItem weChatItem) throws Exception {
                                                   // Success requires a non-null reply whose status
                                                   // equals "2"; any other reply is ignored.
                                                   if (weChatItem != null && TextUtils.equals(weChatItem.getStatus(), "2")){
                                                       if (onSignUpSuccessListener != null) {
                                                           onSignUpSuccessListener.onSignUpSuccess();
                                                       }
                                                   }
                                               }
                                           },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                            // Supplying an error consumer keeps a failed order
                                            // request from reaching RxJava's default error
                                            // handling, which would otherwise throw.
                                            Log.i("","");
                                            }
                                        }));
                    }
                });
            }
        });
        listAdapter.addItemBinder(RetrainingOnlineItem.class, retrainingOnlineBinder);
        binding.recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Without arguments, no request is made and the loading view is never shown.
        if (bundle != null) {
            campPeriodsId = bundle.getInt("campPeriodsId");
            loadData(true);
            binding.loadingview.showLoading();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }

    private void loadData(boolean refresh) {
        if (refresh) {
            mPage = 1;
        } else {
            // The increment happens before the request, so the error handler must undo it if the
            // page fails to load.
            mPage++;
        }
        loadCampCourseList(refresh);
    }

    private void loadCampCourseList(boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        map.put("page", String.valueOf(mPage));
        // Page size 10 matches the "fewer than 10" end-of-data check in the success handler.
        map.put("rows",String.valueOf(10));
        map.put("campPeriodsId", String.valueOf(campPeriodsId));
        Disposable subscribe = CommModel.getInstance().getRetrainingOnlineList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optional -> {

                    // A null list from getIncludeNull is handled the same way as an empty one.
                    List<RetrainingOnlineItem> list = optional.getIncludeNull();
                    if (list != null && list.size() > 0) {
                        if (isRefresh){
                            binding.loadingview.showContent();
                            listAdapter.setList(list);
                            //如果并不足10个，直接显示没有更多
                            if ( list.size() < 10){
                                mRefreshWrapper.getSmartRefreshLayout().finishRefreshWithNoMoreData();
                            }else {
                                mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                            }
                        }else{
                            // Load-more only appends and never checks for a short page; the end is
                            // detected only when a later page comes back empty.
                            listAdapter.addData(list);
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                        }
                    } else {
                        // An empty first page shows the empty state, while an empty later page
                        // just marks the end of data.
                        if (isRefresh){
                            binding.loadingview.showEmpty();
                            mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                        }else {
                            mRefreshWrapper.getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
                        }
                    }
                }, throwable -> {
                    // Example: a load-more from page 2 to 3 fails, so mPage returns to 2 and the
                    // next attempt requests page 3 again. A failed refresh leaves mPage at 1.
                    if (mPage > 1){
                        mPage--;
                    }
                    if (isRefresh){
                        mRefreshWrapper.getSmartRefreshLayout().finishRefresh();
                    }else {
                        mRefreshWrapper.getSmartRefreshLayout().finishLoadMore();
                    }
                    // The error view replaces the list only when nothing has loaded yet; otherwise
                    // the items already shown stay visible.
                    if (listAdapter.getData().size() == 0){
                        // The retry calls loadCampCourseList directly, so it reuses the current
                        // mPage rather than going through loadData.
                        binding.loadingview.showError(v -> loadCampCourseList(true));
                    }
                });
        mCompositeDisposable.add(subscribe);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // Disposing the composite cancels pending list and order requests, so their callbacks
            // cannot touch the binding after destruction.
            mCompositeDisposable.dispose();
        }
    }

    //报名成功
    public interface OnSignUpSuccessListener {
        /**
         * Called on the main thread from the order request's success consumer.
         */
        void onSignUpSuccess();
    }
}
