package com.nordalor.dsedu.base;

import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.BaseView;

/**
 * BaseFragment with a presenter. The subclass creates and attaches mPresenter; it is detached
 * in onDestroy.
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements BaseView {

    protected T mPresenter;

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
