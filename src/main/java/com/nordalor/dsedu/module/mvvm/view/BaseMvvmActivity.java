/*
 * Base activity that inflates a data-bound layout, obtains a ViewModel from a factory the subclass
 * supplies, and turns the ViewModel's loading, empty, error and success events into LoadSir page
 * states. onCreate binds the layout and installs it as the content view. initializationEvent then
 * creates the ViewModel and registers observers, and only after that are initView, initListener
 * and initData called, so those hooks can already use mBinding and mViewModel. The state switches
 * act only after a subclass has called setLoadSir on some view; until then mLoadService is null
 * and every show method does nothing.
 */
package com.nordalor.dsedu.module.mvvm.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.callback.LoadingCallback;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.mvp.base.BackActivity;

import java.util.List;

/**
 * mvvmActivity对象的基类
 * classname：BaseMvvmActivity.java
 */
public abstract class BaseMvvmActivity<DB extends ViewDataBinding, VM extends BaseViewModel<?>> extends BackActivity implements IBaseView {

    /**
     * 绑定ViewModel
     *
     * @return ViewModelClass
     */
    protected abstract Class<VM> onBindViewModel();

    /**
     * Passed to ViewModelProviders together with the class from onBindViewModel; the factory is
     * asked for a new instance only when this activity has no stored ViewModel of that class yet.
     */
    protected abstract ViewModelProvider.Factory onBindViewModelFactory();

    /**
     * 获取布局ID
     *
     * @return 当前布局的资源ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化viewModel的监听
     */
    protected abstract void initObservable();

    protected DB mBinding;
    protected VM mViewModel;

    /**
     * Assigned only by setLoadSir; while it is null, showContent, showLoading, showEmpty and
     * showFailure return without doing anything.
     */
    protected LoadService mLoadService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated detached (null parent, not attached) and then installed with
        // setContentView, so getLayoutId must name a data-binding layout for mBinding to be
        // usable.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), null, false);
        setContentView(mBinding.getRoot());

        //Actionbar
        mActionBarView = getActionBarView();

        initializationEvent();
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化所有事件
     */
    @Override
    public void initializationEvent() {
        // Order matters here: initBaseObservable and initObservable dereference mViewModel, so
        // initViewModel has to run first.
        initViewModel();
        initBaseObservable();
        initObservable();
    }

    @Override
    public void showContent() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
    }

    @Override
    public void showLoading(final String text) {
        if (TextUtils.isEmpty(text)) {
            if (mLoadService != null) {
                // Without text the loading page is shown as registered; only the class of the
                // fresh callback from getLoadingCallBack is used to look up that page, not the
                // instance itself.
                mLoadService.showCallback(getLoadingCallBack().getClass());
            }
        } else {
            if (mLoadService != null) {
                // With text, a Transport is attached first so the loadText label inside the
                // loading page gets the text; the null checks let a loading layout without that
                // label still be shown.
                mLoadService.setCallBack(getLoadingCallBack().getClass(), new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        if (view != null) {
                            TextView textView = view.findViewById(R.id.loadText);
                            if (textView != null) {
                                textView.setText(text);
                            }
                        }
                    }
                });
                mLoadService.showCallback(getLoadingCallBack().getClass());
            }
        }
    }

    @Override
    public void showEmpty(final String text) {
        if (TextUtils.isEmpty(text)) {
            if (mLoadService != null) {
                mLoadService.showCallback(getEmptyCallBack().getClass());
            }
        } else {
            if (mLoadService != null) {
                // Same scheme as showLoading, but the text goes to the view_empty_tv_title label
                // of the empty page.
                mLoadService.setCallBack(getEmptyCallBack().getClass(), new Transport() {
                    @Override
                    public void order(Context context, View view) {
                        if (view != null) {
                            TextView textView = view.findViewById(R.id.view_empty_tv_title);
                            if (textView != null) {
                                textView.setText(text);
                            }
                        }
                    }
                });
                mLoadService.showCallback(getEmptyCallBack().getClass());
            }
        }
    }

    @Override
    public void showFailure() {
        if (mLoadService != null) {
            mLoadService.showCallback(getErrorCallBack().getClass());
        }
    }

    protected void initViewModel() {
        mViewModel = createViewModel();
        // The ViewModel is added as an observer of this activity's lifecycle once per onCreate, so
        // it receives the activity's lifecycle events.
        getLifecycle().addObserver(mViewModel);
    }

    protected VM createViewModel() {
        // Keyed by class within this activity's ViewModelStore, so a recreated activity gets back
        // the ViewModel it had before a configuration change.
        return ViewModelProviders.of(this, onBindViewModelFactory()).get(onBindViewModel());
    }

    /**
     * Base的监听
     * ViewModel与View共有的Event通知监听
     */
    protected void initBaseObservable() {
        // Registered with the activity as lifecycle owner; loading and empty events pass their
        // text through, while the error and success payloads are ignored.
        mViewModel.getLoadingEvent().observe(this, this::showLoading);
        mViewModel.getEmptyEvent().observe(this, this::showEmpty);
        mViewModel.getErrorEvent().observe(this, v -> showFailure());
        mViewModel.getSuccessEvent().observe(this, v -> showContent());
    }

    protected void setLoadSir(View view) {
        // Error, loading and empty pages are always registered, with the loading page as the
        // default, so the wrapped view starts out showing the loading page.
        LoadSir.Builder builder = new LoadSir.Builder()
                .addCallback(getErrorCallBack())
                .addCallback(getLoadingCallBack())
                .addCallback(getEmptyCallBack())
                .setDefaultCallback(LoadingCallback.class);
        List<Callback> customizeCallBacks = getCustomizeCallBacks();
        // A null or empty list adds nothing; the list is fetched a second time for the loop, so an
        // override should return the same callbacks on every call.
        if (customizeCallBacks != null && customizeCallBacks.size() > 0) {
            for (Callback callback : getCustomizeCallBacks()) {
                builder.addCallback(callback);
            }
        }
        // LoadSir wraps the given view and returns the service that switches its pages; reload
        // taps are forwarded to onNetReload.
        mLoadService = builder.build().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onNetReload(v);
            }
        });
    }

    protected void initListener() {

    }

    /**
     * Hook for retrying a load from a LoadSir page; empty by default.
     */
    protected void onNetReload(View v) {
    }

}
