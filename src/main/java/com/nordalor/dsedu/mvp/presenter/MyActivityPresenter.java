/*
 * Loads a paged list through the model's getRegList for a given user, ten rows at a time, with the
 * type always sent as 2. refreshData resets to page 1 and loadMore steps the page forward, and
 * both go through loadData. loadData's callbacks report to ongetRegList with state 1 after a
 * refresh or 3 after a load-more. On failure they report 2 or 4 together with the error.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.MyActivityContact;
import com.nordalor.dsedu.mvp.model.MyActivityModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MyActivityPresenter extends BasePresenter<MyActivityContact.View> implements MyActivityContact.Presenter {

    private boolean mIsRefresh = true;
    private int     mPage = 1;
    /**
     * Sent as uid; it stays 0, the default for a long field, until setUserId is called.
     */
    private long    mUserId;
    private MyActivityContact.Model mModel;

    public MyActivityPresenter() {
        mModel = new MyActivityModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached())
            return;

        mView.showLoading();
        loadData();
    }

    @Override
    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    @Override
    public void refreshData() {
        if (!isViewAttached())
            return;

        mPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached())
            return;

        // The page is raised before the request; the error callback lowers it again if the request
        // fails.
        mPage++;
        mIsRefresh = false;
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("uid", String.valueOf(mUserId));
        map.put("type", String.valueOf(2));
        mModel.getRegList(new RequestCallBack<Entities.ActivityBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.ActivityBean bean) {
                mView.hideLoading(true);
                mView.ongetRegList(bean, mIsRefresh ? 1 : 3, null);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Undoes the load-more increment so that a retry asks for the same page; page 1
                // stays at 1.
                if (mPage > 1) mPage--;
                mView.ongetRegList(null, mIsRefresh ? 2 : 4, e);
                mView.onError(e);
            }
        }, map);
    }
}
