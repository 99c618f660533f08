/*
 * Requests course vouchers for the current user, filtered by a type value, and shows them through
 * a paging list view built on BaseLoadListPresenter. initData shows loading and calls loadData.
 * loadData sends the page, the row count, the type and the user id to the model. The callback
 * hides loading and sends the result or error to the view's refresh or load-more handlers, chosen
 * by the inherited refresh flag.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.CourseSecuritiesListContact;
import com.nordalor.dsedu.mvp.model.CourseSecuritiesListModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CourseSecuritiesListPresenter
        extends BaseLoadListPresenter<CourseSecuritiesListContact.View>
        implements CourseSecuritiesListContact.Presenter {
    /**
     * Filter sent as "type"; it is 0 until setType is called.
     */
    private int mType;
    
    private CourseSecuritiesListContact.Model mModel = new CourseSecuritiesListModel();

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        // The page size is 1000 rows, so a single page can hold up to a thousand entries.
        map.put("rows", String.valueOf(1000));
        map.put("type", String.valueOf(mType));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        // The disposable goes into the inherited composite as soon as the model subscribes.
        mModel.loadData(new RequestCallBack<Entities.ExchangCardBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.ExchangCardBean exchangCardList) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(exchangCardList);
                } else {
                    mView.onLoadMoreSuccess(exchangCardList);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // On error the page goes back by one, but not below 1. For example, a failed
                // load-more at page 2 leaves the page at 1.
                if (mPage > 1) {
                    mPage--;
                }
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, map);
    }

    @Override
    public void setType(int type) {
        this.mType=type;
    }
}
