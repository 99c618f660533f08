/*
 * Ready-made refresh list fragment on a fixed layout whose binding exposes refreshLayout and
 * recyclerView; a subclass supplies the ViewModel class and a BaseRecyclerAdapter for items of
 * type D. initView creates the adapter, the base initListener builds the wrapper from the binding,
 * and initData attaches the layout manager, header and adapter. The fragment relies on the base
 * class calling those hooks in that order.
 */
package com.nordalor.dsedu.module.mvvm.view;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.databinding.FragmentCommonRecyclerListBinding;
import com.nordalor.dsedu.module.mvvm.RefreshWrapper;
import com.nordalor.dsedu.module.mvvm.ViewModelFactory;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.mvp.base.BaseRecyclerAdapter;

/**
 * 通用带下拉刷新的Fragment
 */
public abstract class CommonRefreshFragment<VM extends BaseRefreshViewModel<?, T>, T, D> extends BaseRefreshMvvmFragment<FragmentCommonRecyclerListBinding, VM, T> {


    protected BaseRecyclerAdapter<D> mAdapter;

    @Override
    protected RefreshWrapper onBindRefreshWrapper() {
        // Called from initListener, after loadView has bound mBinding, so both views exist by
        // then.
        return new RefreshWrapper(mBinding.refreshLayout, mBinding.recyclerView);
    }

    @Override
    protected void initView() {
        mAdapter = getRecyclerAdapter();
        initFooter();
    }

    @Override
    protected void initData() {
        // mRefreshWrapper is set here only because initListener runs before initData, and mAdapter
        // comes from initView, which runs earlier still.
        mRefreshWrapper.bindToRecyclerView(getLayoutManager());
        initHeader();
        mRefreshWrapper.getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // Retrying from a LoadSir page restarts the ViewModel's initial load.
        mViewModel.initData();
    }

    @Override
    protected ViewModelProvider.Factory onBindViewModelFactory() {
        // Every subclass uses this shared factory, built from the application instance.
        return ViewModelFactory.getInstance(MainApplication.getInstance());
    }

    protected abstract BaseRecyclerAdapter<D> getRecyclerAdapter();

    protected void initFooter(){

    }

    @Override
    protected void initObservable() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_recycler_list;
    }
}
