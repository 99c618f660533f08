/*
 * Fragment base that wraps its layout in a LoadSir LoadLayout to switch between loading, error and
 * content pages. The layout and load service are built once on the first onCreateView and then
 * reused when the view is created again. Subclasses supply the layout id and reload handling, set
 * up views in initWidget and start loading in initData. Subscriptions added to
 * mCompositeDisposable are cleared in onDestroy.
 */
package com.nordalor.dsedu.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadLayout;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.nordalor.dsedu.module.callback.ErrorCallback;
import com.nordalor.dsedu.module.callback.LoadingCallback;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseLoadFragment extends Fragment{


    private LoadLayout mLoadLayout;

    protected View mRoot;

    /**
     * Created in the constructor, so it exists before any lifecycle callback adds subscriptions.
     */
    protected CompositeDisposable mCompositeDisposable;

    /**
     * 网络超时视图切换管理器
     */
    protected LoadService mLoadService;

    public BaseLoadFragment() {
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-null service means the view was built before, so inflating again is skipped and
        // the existing views and their state are reused.
        if (mLoadService == null) {
            mRoot = inflater.inflate(getLayoutId(), container, false);
            LoadSir loadSir = new LoadSir.Builder()
                    .addCallback(new ErrorCallback()) //错误回调页
                    .addCallback(new LoadingCallback()) //加载中
                    .setDefaultCallback(LoadingCallback.class) //设置默认加载状态页
                    .build();
            // initWidget runs on the bare inflated root before LoadSir wraps it.
            initWidget(mRoot);
            mLoadService = loadSir.register(mRoot, new Callback.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    onNetReload(v);
                }
            });
        }

        mLoadLayout = mLoadService.getLoadLayout();

        // A View can have only one parent, so a reused LoadLayout must be detached from its old
        // container before it is returned again.
        if (mLoadLayout != null) {
            ViewGroup parent = (ViewGroup) mLoadLayout.getParent();
            if (parent != null) {
                parent.removeView(mLoadLayout);
            }
        }
        // The wrapper, not mRoot, becomes the fragment's view.
        return mLoadLayout;
    }

    @Override
    @CallSuper
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs each time the activity is created for this fragment, including after a view is
        // rebuilt from the back stack.
        initData();
    }


    protected abstract int getLayoutId();

    protected abstract void onNetReload(View v);

    protected void initWidget(View root) {

    }

    /*
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * Looks up views under mRoot, so it works only after the first onCreateView.
     */
    protected <T extends View> T findView(int id) {
        return mRoot.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the current subscriptions and keeps the container open for later adds.
        mCompositeDisposable.clear();
    }
}
