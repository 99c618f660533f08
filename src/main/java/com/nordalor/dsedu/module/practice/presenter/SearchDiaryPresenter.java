/*
 * Performs a paged keyword search. setSuggest stores the keyword, initData shows loading and
 * requests the current page, and loadData sends page, user id, 10 rows and the keyword to
 * SearchDiaryModel. Results go to the view's refresh or load-more handlers according to
 * mIsRefresh, and on failure the page counter is stepped back.
 */
package com.nordalor.dsedu.module.practice.presenter;

import android.text.TextUtils;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.practice.model.SearchDiaryModel;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.SearchDiaryContract;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SearchDiaryPresenter extends BaseLoadListPresenter<SearchDiaryContract.View> implements SearchDiaryContract.Presenter {
    private SearchDiaryContract.Model mModel;
    private String mSuggest;

    public SearchDiaryPresenter() {
        mModel = new SearchDiaryModel();
    }


    @Override
    public void initData() {
        super.initData();
        if(!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("rows", String.valueOf(10));
        // A null or empty keyword is sent as an empty string, so the keywords key is always
        // present.
        map.put("keywords", TextUtils.isEmpty(mSuggest) ? "" : mSuggest);
        mModel.loadData(new RequestCallBack<Entities.AttentionBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.AttentionBean object) {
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
                // Stepping back on failure keeps mPage on the last page that loaded, so a failure
                // at page 3 leaves 2 and page 1 stays 1.
                if (mPage > 1) {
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

    @Override
    public void setSuggest(String suggest) {
        mSuggest = suggest;
    }

    @Override
    public void setType(int type) {

    }
}
