package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

/**
 * Stand-in for LoadSir's LoadService: switches the registered target between its own content
 * (showSuccess) and the status pages.
 */
public class LoadService {

    private final LoadLayout mLoadLayout;

    LoadService(LoadLayout loadLayout) {
        mLoadLayout = loadLayout;
    }

    public void showSuccess() {
        mLoadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        mLoadLayout.showCallback(callback);
    }

    /** Runs the transport on the page's view now, creating the view if needed. */
    public LoadService setCallBack(Class<? extends Callback> callback, Transport transport) {
        mLoadLayout.setCallBack(callback, transport);
        return this;
    }

    public LoadLayout getLoadLayout() {
        return mLoadLayout;
    }
}
