package com.nordalor.dsedu.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gyf.immersionbar.ImmersionBar;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.dialog.CommonLoadingDialog;
import com.nordalor.dsedu.utils.DialogHelpers;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of all screens. onCreate sets the layout from getContentView(), then runs initWindow(),
 * initView() and initData() in that order. A layout id of 0 leaves the content to the subclass.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Requests of this screen; cleared in onDestroy.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * True between onStop and the next onResume: dialogs are shown only while it is false.
     */
    protected boolean mIsPause;

    private RequestManager mImageLoader;
    private Dialog mLoadingDialog;
    private CommonLoadingDialog mCommonLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersiveStatus()) {
            ImmersionBar.with(this).transparentStatusBar().init();
        }
        int layoutId = getContentView();
        if (layoutId != 0) {
            setContentView(layoutId);
            initWindow();
            initView();
            initData();
        }
    }

    /**
     * @return the layout of the screen, or 0 when the subclass sets the content itself
     */
    protected abstract int getContentView();

    /**
     * true draws the content under a transparent status bar. Subclasses that colour the status
     * bar themselves return false.
     */
    protected boolean isImmersiveStatus() {
        return true;
    }

    /**
     * Dark status bar icons, for screens with a light top.
     */
    protected void setStatusBarMode() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    /**
     * Runs right after the layout is set, before initView.
     */
    protected void initWindow() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Called when a load ends well (dismissLoadingDialog(true)); subclasses reveal their content.
     */
    protected void showContent() {
    }

    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(this);
        }
        return mImageLoader;
    }

    /**
     * Shows the fragment in the container; other fragments there are hidden and keep their state.
     */
    protected void addFragment(int containerId, Fragment fragment) {
        if (fragment == null || isFinishing() || isDestroyed()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != fragment && f.getId() == containerId) {
                transaction.hide(f);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        if (fragment == null || isFinishing() || isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.common_loading_more));
    }

    public void showLoadingDialog(String text) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = DialogHelpers.getLoadingDialog(this, "is_loading_ui", text);
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    /**
     * @param showContent true when the load succeeded; showContent() then runs
     */
    public void dismissLoadingDialog(boolean showContent) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isDestroyed()) {
            mLoadingDialog.dismiss();
        }
        if (showContent) {
            showContent();
        }
    }

    public void showCommonLoadingDialog(String tips) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        mCommonLoadingDialog = CommonLoadingDialog.show(mCommonLoadingDialog, this, tips);
    }

    public void dismissCommonLoadingDialog() {
        if (mCommonLoadingDialog != null && mCommonLoadingDialog.isShowing() && !isDestroyed()) {
            mCommonLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPause = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsPause = true;
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mCommonLoadingDialog != null && mCommonLoadingDialog.isShowing()) {
            mCommonLoadingDialog.dismiss();
        }
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
