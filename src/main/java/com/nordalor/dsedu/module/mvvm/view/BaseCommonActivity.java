/*
 * Base activity for data-binding MVVM screens. The subclass supplies a content layout, a ViewModel
 * class and a factory; this class inflates the layout into a stub inside a shared frame, binds it,
 * and optionally wraps it in a LoadSir state page. initView runs initializationEvent first. That
 * creates the ViewModel, registers it as a lifecycle observer and subscribes to its loading,
 * empty, error and success events, which switch the LoadSir page between states. When initLoadSir
 * returns false, mLoadService stays null and every show method does nothing.
 */
package com.nordalor.dsedu.module.mvvm.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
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
import com.nordalor.dsedu.base.BaseActivity;
import com.nordalor.dsedu.module.callback.LoadingCallback;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;

import java.util.List;

public abstract class BaseCommonActivity<DB extends ViewDataBinding, VM extends BaseViewModel<?>> extends BaseActivity implements IBaseView {

    protected VM mViewModel;
    protected DB mBinding;
    /**
     * Null until setLoadSir runs, and it stays null when initLoadSir returns false, which is why
     * each state method checks it.
     */
    protected LoadService mLoadService;

    /**
     * 内容布局
     *
     * @return layoutId
     */
    protected abstract int getLayoutId();


    /**
     * 配置 viewModelClass
     *
     * @return viewModelClass
     */
    protected abstract Class<VM> onBindViewModel();


    /**
     * 配置 ViewModelFactory
     *
     * @return ViewModelProvider.Factory
     */
    protected abstract ViewModelProvider.Factory onBindViewModelFactory();

    /**
     * 开启 状态页面加载内容页面
     *
     * @return boolean
     */
    protected boolean initLoadSir() {
        return true;
    }


    protected void initListener(){

    }

    /**
     * 初始化界面和数据相关的监听
     */
    protected abstract void initObservable();


    /**
     * 加载内容布局并创建 ViewDataBinding，并开启状态页面加载
     */
    @Override
    protected void initWindow() {
        super.initWindow();
        // The stub comes from activity_base_common, the frame layout that getContentView returns.
        ViewStub viewStub = findViewById(R.id.view_base_content_m);
        viewStub.setLayoutResource(getLayoutId());
        View view = viewStub.inflate();
        // bind works on the already inflated view, so the content layout must be a data-binding
        // layout for mBinding to be usable.
        mBinding = DataBindingUtil.bind(view);
        if (initLoadSir()) {
            // Registration wraps only the inflated content view, so state pages replace the
            // content while the rest of the shared frame stays visible.
            setLoadSir(view);
        }
    }

    /**
     * 监听 重新加载事件
     *
     * @param view 子类使用
     */
    protected void onNetReload(View view) {

    }


    /**
     * 设置 LoadSir，可以把该函数抽出去，不一定只在 BaseCommonActivity 中用到
     *
     * @param v view
     */
    protected void setLoadSir(View v) {
        // The error, loading and empty callbacks are always registered, and the loading page is
        // the default, so a registered view starts on the loading page until showContent is
        // called.
        LoadSir.Builder loadBuilder = new LoadSir.Builder()
                .addCallback(getErrorCallBack())
                .addCallback(getLoadingCallBack())
                .addCallback(getEmptyCallBack())
                .setDefaultCallback(LoadingCallback.class);
        //添加自定义 callback 列表
        List<Callback> customizeCallBackList = getCustomizeCallBacks();
        if (customizeCallBackList != null && customizeCallBackList.size() > 0) {
            for (Callback callback : getCustomizeCallBacks()) {
                loadBuilder.addCallback(callback);
            }
        }
        // Reload taps on a state page are forwarded to onNetReload, which subclasses override to
        // retry.
        mLoadService = loadBuilder.build().register(v, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onNetReload(v);
            }
        });
    }

    @Override
    public void initializationEvent() {
        //ViewModel 初始化
        initViewModel();
        // initViewModel must run first, because the observers below are attached to mViewModel.
        initBaseObservable();
        // Runs last, so subclass observers can rely on mViewModel and the base state observers
        // already being in place.
        initObservable();
    }

    /**
     * 内容页面 会自动加载 view_base_content_m 中
     *
     * @return 内容布局 id
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_base_common;
    }


    @Override
    protected void initView() {
        //初始化事件
        initializationEvent();
        // initializationEvent runs before super.initView, so the ViewModel and its observers exist
        // before the base activity's own view setup, and initListener comes after both.
        super.initView();
        initListener();
    }


    @Override
    public void showContent() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
    }

    @Override
    public void showLoading(String text) {
        if (TextUtils.isEmpty(text)) {
            if (mLoadService != null) {
                // An empty or null text shows the loading page as it is, without touching its
                // label.
                mLoadService.showCallback(getLoadingCallBack().getClass());
            }
        } else {
            if (mLoadService != null) {
                // The Transport runs against the loading page's view and writes the text into its
                // loadText label before the page is shown.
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
    public void showEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            if (mLoadService != null) {
                // Same split as showLoading, but with the label view_empty_tv_title on the empty
                // page.
                mLoadService.showCallback(getEmptyCallBack().getClass());
            }
        } else {
            if (mLoadService != null) {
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

    /**
     * 初始化 ViewModel 并注册生命周期观察
     */
    protected void initViewModel() {
        mViewModel = createViewModel();
        // addObserver lets the ViewModel receive this activity's lifecycle events.
        getLifecycle().addObserver(mViewModel);
    }


    /**
     * 创建 ViewModel
     *
     * @return ViewModel
     */
    protected VM createViewModel() {
        // The factory is used only when no ViewModel of this class exists for the activity yet;
        // otherwise the retained instance is returned, for example after a rotation.
        return ViewModelProviders.of(this, onBindViewModelFactory()).get(onBindViewModel());
    }

    /**
     * 初始化 BaseViewModel 相关的事件监听
     */
    protected void initBaseObservable() {
        // Each event is observed with the activity as lifecycle owner. Loading and empty pass
        // their text on, while the error and success payloads are ignored.
        mViewModel.getLoadingEvent().observe(this, this::showLoading);
        mViewModel.getEmptyEvent().observe(this, this::showEmpty);
        mViewModel.getErrorEvent().observe(this, Void -> showFailure());
        mViewModel.getSuccessEvent().observe(this, v -> showContent());
    }
}
