/*
 * Base fragment that combines an MVP presenter with the same LoadSir state pages as the MVVM
 * activity base. Its root view is inflated and set up once per fragment instance: loadView fills
 * the view_base_content stub with the subclass layout and wraps it, then initializationEvent,
 * initView, initListener and initData run in that order. Later onCreateView calls reuse the cached
 * root after detaching it from its old parent. The fragment also owns a lazily created loading
 * dialog and a CompositeDisposable, and onDestroy tears both down along with the presenter's view.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.callback.LoadingCallback;
import com.nordalor.dsedu.module.dialog.CommonLoadingDialog;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.BaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public abstract class BaseLoadMvpFragment<T extends BasePresenter> extends Fragment implements IBaseView, BaseView {

    protected T mPresenter;
    /**
     * Cached root view. Once it is set, onCreateView reuses it instead of inflating again, so the
     * init hooks do not repeat when the fragment's view is created again, e.g. on return from the
     * back stack.
     */
    private View mRoot;
    protected LoadService mLoadService;
    /**
     * onDestroy clears this container, which disposes what it holds and leaves it usable.
     */
    protected CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Captured in onCreate, when the fragment is already attached to its activity.
     */
    protected FragmentActivity mFragmentActivity;
    protected CommonLoadingDialog mCommonLoadingDialog;

    /**
     * Called after initializationEvent, once the content view exists and has been registered with
     * LoadSir.
     */
    protected abstract void initView();

    /**
     * Receives the inflated content layout before LoadSir wraps it, so view lookups here work on
     * the content layout directly.
     */
    protected abstract void initView(View root);

    protected void initListener() {

    }

    protected abstract void initData();

    protected abstract int getLayoutId();

    /**
     * 开启 状态页面加载内容页面
     *
     * @return boolean
     */
    protected boolean initLoadSir() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != mRoot) {
            // The cached root may still sit in the container of an earlier view creation; it must
            // be removed first, because a view cannot have two parents.
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (null != parent) {
                parent.removeView(mRoot);
            }
        } else {
            //创建子 View
            mRoot = inflater.inflate(R.layout.fragment_mvvm_base, container, false);
            //加载子 View
            loadView(mRoot);
            //初始化事件
            initializationEvent();
            //初始化内容控件
            initView();
            //初始化监听
            initListener();
            //数据初始化
            initData();
        }

        return mRoot;
    }

    /**
     * 加载 View
     *
     * @param baseView 主布局
     */
    private void loadView(View baseView) {

        ViewStub viewStub = baseView.findViewById(R.id.view_base_content);
        viewStub.setLayoutResource(getLayoutId());
        View inflate = viewStub.inflate();

        //初始化内容控件
        initView(inflate);
        // initView(View) has already run, so LoadSir wraps a content view whose children have
        // already been looked up.
        if (initLoadSir()) {
            setLoadSir(inflate);
        }
    }


    /**
     * Empty hook that runs after the content is inflated and wrapped but before initView() and
     * initData.
     */
    @Override
    public void initializationEvent() {

    }

    @Override
    public void showContent() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
    }

    @Override
    public void showEmpty(String text) {
        // Empty text shows the empty page unchanged; otherwise the text is written into
        // view_empty_tv_title through a Transport before the page is shown.
        if (TextUtils.isEmpty(text)) {
            if (mLoadService != null) {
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

    @Override
    public void showLoading(String text) {
        // Same split as showEmpty, using the loadText label on the loading page.
        if (TextUtils.isEmpty(text)) {
            if (mLoadService != null) {
                mLoadService.showCallback(getLoadingCallBack().getClass());
            }
        } else {
            if (mLoadService != null) {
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
    public void onDestroy() {
        if (null != mPresenter) {
            mPresenter.detachView();
        }
        // A dialog that is still showing is dismissed here so it does not stay on the window of an
        // activity that is going away.
        if (null != mCommonLoadingDialog && mCommonLoadingDialog.isShowing()) {
            mCommonLoadingDialog.dismiss();
        }
        super.onDestroy();
        // Clearing disposes every subscription that is still pending, so no result is delivered
        // after destroy.
        mDisposables.clear();
    }

    /**
     * 显示加载对话框
     *
     * @param hint 提示文字，为空时隐藏
     */
    protected void showCommonLoadingDialog(String hint) {
        if (getActivity() == null)return;
        if (mCommonLoadingDialog == null) {
            // Created once and reused on later calls. A back press may cancel it, but a touch
            // outside does not.
            mCommonLoadingDialog = new CommonLoadingDialog(getActivity(), R.layout.view_common_loading);
            mCommonLoadingDialog.setCancelable(true);
            mCommonLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Nothing is shown once the activity is finishing or destroyed, though the dialog object
        // may already have been created above.
        if (getActivity().isDestroyed() || getActivity().isFinishing()) return;
        if (null != mCommonLoadingDialog) {
            TextView infoTv = mCommonLoadingDialog.findViewById(R.id.view_tv_common_loading_content);
            if (null != infoTv) {
                // A null or empty hint hides the text line, leaving the dialog without a message.
                if (TextUtils.isEmpty(hint)) {
                    infoTv.setVisibility(View.GONE);
                } else {
                    infoTv.setVisibility(View.VISIBLE);
                    infoTv.setText(hint);
                }
            }
        }
        if (mCommonLoadingDialog != null) {
            // Any earlier dismiss listener is cleared, so a later dismissal triggers nothing.
            mCommonLoadingDialog.setOnDismissListener(null);
        }
        // When the dialog is already showing, a repeated call only updates the hint.
        if (!mCommonLoadingDialog.isShowing()) {
            mCommonLoadingDialog.show();
        }
    }

    /**
     * 关闭加载对话框
     */
    protected void dismissCommonLoadingDialog() {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so there is nothing to dismiss against.
        if (activity == null) return;
        // Dismiss is skipped once the activity is destroyed.
        if (activity.isDestroyed()) return;
        // Only a dialog that exists and is showing is dismissed, so repeated calls have no further
        // effect.
        if (null != mCommonLoadingDialog && mCommonLoadingDialog.isShowing()) {
            mCommonLoadingDialog.dismiss();
        }
    }


    /**
     * 设置 LoadSir，可以把该函数抽出去，不一定只在 BaseCommonActivity 中用到
     *
     * @param v view
     */
    protected void setLoadSir(View v) {
        // As in the activity base, the loading page is the default, so the content stays behind it
        // until showContent is called.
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
        // Reload taps on a state page are forwarded to onNetReload for subclasses to handle.
        mLoadService = loadBuilder.build().register(v, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onNetReload(v);
            }
        });
    }

    /**
     * 监听 重新加载事件
     *
     * @param view 子类使用
     */
    protected void onNetReload(View view) {

    }
}
