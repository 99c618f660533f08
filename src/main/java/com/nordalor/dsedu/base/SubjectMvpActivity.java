package com.nordalor.dsedu.base;

import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.BaseView;

/**
 * SubjectActivity with a presenter. The subclass creates and attaches mPresenter; it is detached
 * in onDestroy.
 */
public abstract class SubjectMvpActivity<T extends BasePresenter> extends SubjectActivity implements BaseView {

    protected T mPresenter;

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
