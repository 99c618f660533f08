/*
 * Drives a paged list of courses to choose from. initData shows a loading state and requests the
 * current page, and loadData builds the request parameters and hands them to ChooseCourseModel.
 * The inherited mIsRefresh flag decides whether a result replaces the list or is appended as more
 * items.
 */
package com.nordalor.dsedu.module.practice.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.practice.model.ChooseCourseModel;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ChooseCourseContact;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ChooseCoursePresenter extends BaseLoadListPresenter<ChooseCourseContact.View> implements ChooseCourseContact.Presenter {

    private ChooseCourseContact.Model mModel;
    public ChooseCoursePresenter() {
        mModel = new ChooseCourseModel();
    }

    @Override
    public void initData() {
        super.initData();
        // If no view is attached there is nothing to show a result on, so loading is skipped.
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // Each request sends the current page number, the logged-in user id and a fixed page size
        // of 10 rows.
        map.put("page", String.valueOf(mPage));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("rows", String.valueOf(10));
        mModel.loadData(new RequestCallBack<Entities.AudioBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.AudioBean object) {
                mView.hideLoading(true);
                if(mIsRefresh) {
                    mView.onRefreshSuccess(object);
                }else {
                    mView.onLoadMoreSuccess(object);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                if (mPage > 1) {
                    // A failed page is rolled back so the counter matches the last loaded page:
                    // with mPage at 3, a failure leaves 2, while page 1 is never decremented.
                    mPage--;
                }
                if(mIsRefresh) {
                    mView.onRefreshFailed(e);
                }else {
                    mView.onLoadMoreFailed(e);
                }
            }
        },map);
    }
}
