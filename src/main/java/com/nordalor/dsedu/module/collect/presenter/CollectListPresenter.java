/*
 * Drives the collection list screen: it builds request parameters, passes them to a
 * CollectListModel and routes each answer to the attached view. Paging state (mPage, mIsRefresh)
 * and mCompositeDisposable come from the base list presenter. Every request's Disposable is added
 * to mCompositeDisposable. setUserId should run before initData, because loadData reads mUserId
 * for the uid parameter.
 */
package com.nordalor.dsedu.module.collect.presenter;

import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.HistoryItem;
import com.nordalor.dsedu.module.collect.model.CollectListModel;
import com.nordalor.dsedu.module.contract.CollectListContract;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Title:我的收藏的列表请求逻辑
 */

public class CollectListPresenter extends BaseLoadListPresenter<CollectListContract.View> implements CollectListContract.Presneter {

    private CollectListContract.Model mModel;
    /**
     * Stays 0 until setUserId is called, and in that case loadData sends uid "0".
     */
    private long mUserId;

    public CollectListPresenter() {
        mModel = new CollectListModel();
    }

    @Override
    public void initData() {
        super.initData();
        // Loading is shown and data requested only when a view is attached, because both steps go
        // through mView.
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    public void setUserId(long userId) {

        mUserId = userId;

    }

    @Override
    public void addCollection(final HistoryItem old) {

        // Without an item there is nothing to send.
        if (old == null)
            return;
        if (!isViewAttached()) return;
        HashMap<String, String> params = new HashMap<>();
        // This id comes from AccountUtils, not from the mUserId given to setUserId.
        params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        params.put("state", "2");
        // A book item sends type 1 with catalogId and bookId. Otherwise a short audio sends type 2
        // with shortAudioId. If neither is set, only frontUserId and state go out.
        if (old.book != null) {
            BookItem bookItem = old.book;
            params.put("catalogId", String.valueOf(old.catalogId));
            params.put("bookId", String.valueOf(bookItem.id));
            params.put("type", String.valueOf(1));

        } else if (old.shortAudio != null) {

            AudioItem audioItem = old.shortAudio;
            params.put("type", String.valueOf(2));
            params.put("shortAudioId", String.valueOf(audioItem.id));

        }
        mModel.addCollection(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);

            }

            @Override
            public void success(Object s) {

                // The same HistoryItem is handed back so the view can tell which entry the call
                // was for.
                mView.onCollectionSuccess(old);

            }

            @Override
            public void onError(Throwable e) {

            }
        }, params);
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("uid", String.valueOf(mUserId));
        // Every page asks for 50 rows.
        params.put("rows", String.valueOf(50));

        mModel.loadData(new RequestCallBack<Entities.HistoryBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.HistoryBean listWrapper) {
                mView.hideLoading(true);

                if (mIsRefresh) {
                    mView.onRefreshSuccess(listWrapper);
                } else {
                    mView.onLoadMoreSuccess(listWrapper);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Steps the page back by one after a failure, but never below 1. A failed request
                // for page 3 leaves mPage at 2, and one for page 1 leaves it at 1.
                if (mPage > 1) {
                    mPage--;
                }
                // mIsRefresh chooses between the refresh and load-more callbacks, on success as
                // well as here on failure.
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, params);


    }


}
