/*
 * Activity base that inflates the subclass's layout, caches the action bar view, then runs
 * initView before initData; on destroy it detaches mPresenter, when set, which clears its
 * subscriptions.
 */
package com.nordalor.dsedu.mvp.base;

import android.os.Bundle;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BackActivity
        implements BaseView {

    protected T mPresenter;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mActionBarView = getActionBarView();

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (null != mPresenter) mPresenter.detachView();

        super.onDestroy();
    }

 

    protected abstract int getLayoutId();

   


}
