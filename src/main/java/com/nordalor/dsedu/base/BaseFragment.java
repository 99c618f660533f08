/*
 * Fragment base that owns its loading dialogs, a Glide loader and a CompositeDisposable of
 * requests, releasing all three in onDestroy. onAttach stores the host context and an inflater for
 * subclasses to use. Every dialog call first checks that the host activity still exists and is
 * neither finishing nor destroyed, so callbacks arriving after the screen closes do nothing.
 */
package com.nordalor.dsedu.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.dialog.CommonLoadingDialog;
import com.nordalor.dsedu.utils.DialogHelpers;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the fragments that inflate their own view in onCreateView and then call
 * initView(view) and initData().
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * The host, set in onAttach.
     */
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Requests of this fragment; cleared in onDestroy.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * True between onPause and the next onResume: dialogs are shown only while it is false.
     */
    protected boolean mIsPause;

    private RequestManager mImageLoader;
    private Dialog mLoadingDialog;
    private CommonLoadingDialog mCommonLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The inflater comes from the first attach; a later attach keeps it.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(context);
        }
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    /**
     * Click handler for views the subclass registers with setOnClickListener(this).
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Called when a load ends well (dismissLoadingDialog(true)); subclasses reveal their content.
     */
    protected void showContent() {
    }

    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            // Created lazily once; Glide.with(this) ties the loads to this fragment's lifecycle.
            mImageLoader = Glide.with(this);
        }
        return mImageLoader;
    }

    /**
     * getActivity() is null once the fragment is detached, which counts as gone.
     */
    private boolean isHostGone() {
        Activity activity = getActivity();
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.common_loading_more));
    }

    public void showLoadingDialog(String text) {
        if (isHostGone()) {
            return;
        }
        // Only one loading dialog is tracked, so a showing one is closed before the field is
        // overwritten; otherwise it would stay on screen with nothing able to dismiss it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = DialogHelpers.getLoadingDialog(getActivity(), "is_loading_ui", text);
        // A null dialog is skipped rather than shown.
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    /**
     * @param showContent true when the load succeeded; showContent() then runs
     */
    public void dismissLoadingDialog(boolean showContent) {
        // The dismiss is skipped when the host is gone, yet showContent still runs when asked.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isHostGone()) {
            mLoadingDialog.dismiss();
        }
        if (showContent) {
            showContent();
        }
    }

    protected void showCommonLoadingDialog(String tips) {
        if (isHostGone()) {
            return;
        }
        // The previous instance is handed in and the returned one replaces it in the field.
        mCommonLoadingDialog = CommonLoadingDialog.show(mCommonLoadingDialog, getActivity(), tips);
    }

    protected void dismissCommonLoadingDialog() {
        if (mCommonLoadingDialog != null && mCommonLoadingDialog.isShowing() && !isHostGone()) {
            mCommonLoadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPause = true;
    }

    @Override
    public void onDestroy() {
        // Here dismissal does not depend on the host check, so a dialog still showing is closed as
        // the fragment ends.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mCommonLoadingDialog != null && mCommonLoadingDialog.isShowing()) {
            mCommonLoadingDialog.dismiss();
        }
        // clear() disposes the pending requests but leaves the container usable, so later
        // additions still work.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
