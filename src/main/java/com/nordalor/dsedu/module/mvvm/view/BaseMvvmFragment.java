/*
 * Base fragment that inflates a shared frame layout, places the subclass layout into its ViewStub,
 * binds it, and wraps it in LoadSir so the ViewModel's loading, empty, error and success events
 * switch the visible page. The root view is built once and kept in mRoot. Later onCreateView calls
 * return that same view after detaching it from its old parent, and re-run setup hooks only if
 * onDestroy happened in between. On first creation initializationEvent creates the ViewModel and
 * its observers before initView, initListener and initData run. It also manages an optional
 * loading dialog and a CompositeDisposable, both released in onDestroy.
 */
package com.nordalor.dsedu.module.mvvm.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.callback.LoadingCallback;
import com.nordalor.dsedu.module.dialog.CommonLoadingDialog;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.utils.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 所有MVVM的Fragment的基类Fragment
 * classname：BaseMvvmFragment.java
 */
public abstract class BaseMvvmFragment<DB extends ViewDataBinding, VM extends BaseViewModel<?>> extends Fragment implements IBaseView {

    /**
     * 绑定ViewModel
     *
     * @return ViewModelClass
     */
    protected abstract Class<VM> onBindViewModel();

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

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    protected DB mBinding;
    protected VM mViewModel;
    protected LoadService mLoadService;
    /**
     * Captured once in onCreate; it is null if the fragment is not attached at that moment and is
     * not updated afterwards.
     */
    protected FragmentActivity mFragmentActivity;
    /**
     * Holds subscriptions that subclasses add; onDestroy calls clear, which disposes them but
     * leaves the container usable if the instance is reused.
     */
    protected CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Set by onDestroy and read by onCreateView to decide whether the cached root needs its
     * observers and listeners registered again.
     */
    private boolean mIsDestroyed;
    /**
     * Cached across view recreations so the content layout and its binding are inflated only once
     * per fragment instance.
     */
    private View mRoot;
    /**
     * Created lazily by showCommonLoadingDialog and reused by later calls.
     */
    protected CommonLoadingDialog mCommonLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("onCreate");
        mFragmentActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a cached root still attached to a previous container
        // is removed before it is returned; adding it again would otherwise fail.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
            // Observers owned by this fragment are dropped when it is destroyed, so a reused
            // instance re-registers them here; the ViewModel and binding are kept, and initView
            // and initData are not repeated.
            if (mIsDestroyed) {
                initBaseObservable();
                initObservable();
                initListener();
                mIsDestroyed = false;
            }
        } else {
            //fragment_mvvm_base fragment 基础布局
            mRoot = inflater.inflate(R.layout.fragment_mvvm_base, container, false);
            // loadView binds the content and sets up LoadSir before initializationEvent, so the
            // first loading event already has a LoadService to act on.
            loadView(mRoot);
            initializationEvent();
            initView();
            initListener();
            initData();
        }

        return mRoot;
    }

    private void loadView(View view) {
        // The frame layout must contain a ViewStub with id view_base_content; the subclass layout
        // replaces it, and the inflated view is both the binding root and the view LoadSir wraps.
        ViewStub viewStub = view.findViewById(R.id.view_base_content);
        viewStub.setLayoutResource(getLayoutId());
        View contentView = viewStub.inflate();
        mBinding = DataBindingUtil.bind(contentView);

        // A subclass that returns false from initLoadSir gets no LoadService, which makes every
        // show method a no-op.
        if (initLoadSir()) {
            setLoadSir(contentView);
        }
    }

    /**
     * 初始化所有事件
     */
    @Override
    public void initializationEvent() {
        initViewModel();
        initBaseObservable();
        initObservable();
    }

    protected boolean initLoadSir() {
        return true;
    }

    /**
     * 显示内容布局
     */
    public void showContent() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
    }

    @Override
    public void showLoading(final String text) {
        Logger.d("showLoading");
        if (TextUtils.isEmpty(text)) {
            if (mLoadService != null) {
                // Only the class of the fresh callback is used to select the registered loading
                // page.
                mLoadService.showCallback(getLoadingCallBack().getClass());
            }
        } else {
            if (mLoadService != null) {
                // The Transport writes the text into the page's loadText label before the page is
                // shown; a page without that label is shown unchanged.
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
                // Same as showLoading, but the text goes to view_empty_tv_title on the empty page.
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


    @Override
    public void onPause() {
        super.onPause();
        Logger.d("BaseMvvmFragment onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d("BaseMvvmFragment onStop");
    }

    @Override
    public void onDestroyView() {
        Logger.d("BaseMvvmFragment onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.d("BaseMvvmFragment onDestroy");
        super.onDestroy();
        // Disposing the subscriptions here stops their results from reaching a destroyed fragment.
        mDisposables.clear();
        // Here the dialog is dismissed even if the activity is finishing, a case that
        // dismissCommonLoadingDialog skips.
        if (mCommonLoadingDialog != null && mCommonLoadingDialog.isShowing()) {
            mCommonLoadingDialog.dismiss();
        }
        // Marks the instance so that a later onCreateView on the same object re-registers its
        // observers and listeners.
        mIsDestroyed = true;
    }

    protected void initViewModel() {
        mViewModel = createViewModel();
        // The ViewModel observes this fragment's lifecycle, not the hosting activity's.
        getLifecycle().addObserver(mViewModel);
    }

    protected VM createViewModel() {
        // of(this) scopes the ViewModel to this fragment, so two fragments of the same class each
        // get their own instance.
        return ViewModelProviders.of(this, onBindViewModelFactory()).get(onBindViewModel());
    }

    /**
     * Base的监听
     * ViewModel与View共有的Event通知监听
     */
    protected void initBaseObservable() {
        // Registered with the fragment as owner; loading and empty events carry their text, while
        // error and success payloads are ignored.
        mViewModel.getLoadingEvent().observe(this, this::showLoading);
        mViewModel.getEmptyEvent().observe(this, this::showEmpty);
        mViewModel.getErrorEvent().observe(this, v -> showFailure());
        mViewModel.getSuccessEvent().observe(this, v -> showContent());
    }


    protected void showCommonLoadingDialog(String tips) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mCommonLoadingDialog == null) {
            // Built once on the first call with the common loading layout; the back key can cancel
            // it, but a touch outside cannot.
            mCommonLoadingDialog = new CommonLoadingDialog(getActivity(), R.layout.view_common_loading);
            mCommonLoadingDialog.setCancelable(true);
            mCommonLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Nothing is shown once the activity is destroyed or finishing, since its window is going
        // away.
        if (activity.isDestroyed()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (mCommonLoadingDialog != null) {
            TextView contentTV = (TextView) mCommonLoadingDialog.findViewById(R.id.view_tv_common_loading_content);
            if (contentTV != null) {
                // Null or empty tips hide the label, so the dialog appears without text.
                if (TextUtils.isEmpty(tips)) {
                    contentTV.setVisibility(View.GONE);
                } else {
                    contentTV.setVisibility(View.VISIBLE);
                    contentTV.setText(tips);
                }
            }

        }

        if (mCommonLoadingDialog != null) {
            // Any dismiss listener set on the dialog elsewhere is cleared each time it is shown.
            mCommonLoadingDialog.setOnDismissListener(null);
        }

        // Repeated calls while the dialog is visible only update its text.
        if (!mCommonLoadingDialog.isShowing()) {
            mCommonLoadingDialog.show();
        }
    }

    protected void dismissCommonLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Nothing is dismissed once the activity is destroyed or finishing; onDestroy dismisses
        // the dialog in that case.
        if (activity.isDestroyed()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (mCommonLoadingDialog != null) {
            if (mCommonLoadingDialog.isShowing()) {
                mCommonLoadingDialog.dismiss();
            }
        }
    }


    protected void setLoadSir(View view) {
        // Error, loading and empty pages are always registered, with loading as the default, so
        // the content first appears as the loading page.
        LoadSir.Builder builder = new LoadSir.Builder()
                .addCallback(getErrorCallBack())
                .addCallback(getLoadingCallBack())
                .addCallback(getEmptyCallBack())
                .setDefaultCallback(LoadingCallback.class);
        List<Callback> customizeCallBacks = getCustomizeCallBacks();
        // Null and empty lists both add nothing; the list is fetched again for the loop, so an
        // override should return the same callbacks on each call.
        if (customizeCallBacks != null && customizeCallBacks.size() > 0) {
            for (Callback callback : getCustomizeCallBacks()) {
                builder.addCallback(callback);
            }
        }
        // Reload taps from the LoadSir pages are passed on to onNetReload.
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
     * Retry hook for the LoadSir pages; empty here.
     */
    protected void onNetReload(View v) {
    }
}
