package com.nordalor.dsedu.base;

import com.nordalor.dsedu.mvp.base.BasePresenter;

/**
 * BaseMvpFragment whose request errors are handled where each request is made, so the view's
 * onError does nothing unless a subclass overrides it.
 */
public abstract class BaseMvpFragment2<T extends BasePresenter> extends BaseMvpFragment<T> {

    @Override
    public void onError(Throwable throwable) {
    }
}
