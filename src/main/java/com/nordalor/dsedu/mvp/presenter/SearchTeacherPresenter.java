/*
 * Runs a keyword search whose results come back as Entities.BookBean, ten rows per page, and
 * routes each response to the view's refresh or load-more callbacks. The paging state, mPage and
 * mIsRefresh, is inherited from BaseLoadListPresenter. This class only shows the loading indicator
 * before a refresh and builds the request map. A failed request moves the page back one step,
 * never below 1.
 */
package com.nordalor.dsedu.mvp.presenter;

import android.text.TextUtils;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.SearchTeacherContact;
import com.nordalor.dsedu.mvp.model.SearchTeacherModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SearchTeacherPresenter extends BaseLoadListPresenter<SearchTeacherContact.View> implements
        SearchTeacherContact.Presenter {

    private SearchTeacherContact.Model mModel = new SearchTeacherModel();

    private String mSuggest;

    @Override
    public void refreshData() {
        if (!isViewAttached()) return;

        // Only refreshes show the loading indicator here; this class adds nothing to loadMore.
        mView.showLoading();
        super.refreshData();
    }

    @Override
    public void setSuggest(String suggest) {
        this.mSuggest = suggest;
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        // The key is sent as "key" and only when it is non-empty, e.g. null or "" yields a request
        // with just page and rows.
        if (!TextUtils.isEmpty(mSuggest)) {
            map.put("key", mSuggest);
        }

        mModel.loadData(new RequestCallBack<Entities.BookBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.BookBean bookBean) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(bookBean);
                } else {
                    mView.onLoadMoreSuccess(bookBean);
                }
            }

            @Override
            public void onError(Throwable errorMessage) {
                mView.hideLoading(true);
                // Example: a failed load-more of page 4 returns mPage to 3, so the next attempt
                // requests page 4 again.
                if (mPage > 1) mPage--;
                if (mIsRefresh) {
                    mView.onRefreshFailed(errorMessage);
                } else {
                    mView.onLoadMoreFailed(errorMessage);
                }
            }
        }, map);
    }
}
