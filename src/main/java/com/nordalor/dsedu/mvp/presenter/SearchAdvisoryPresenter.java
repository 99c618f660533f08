/*
 * Runs an advisory teacher search for a key given through setKey, using the page state inherited
 * from BaseLoadListPresenter. On the first load it also stores the key as a search record on a
 * background thread, then issues the first search without waiting for that write. The response
 * goes to the view's refresh or load-more callbacks, chosen by the inherited mIsRefresh flag when
 * the response arrives.
 */
package com.nordalor.dsedu.mvp.presenter;

import android.text.TextUtils;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.SearchAdvisoryContact;
import com.nordalor.dsedu.mvp.model.SearchAdvisoryModel;
import com.nordalor.dsedu.provider.AppProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SearchAdvisoryPresenter extends BaseLoadListPresenter<SearchAdvisoryContact.View> implements
        SearchAdvisoryContact.Presenter {

    private SearchAdvisoryContact.Model mModel = new SearchAdvisoryModel();

    /**
     * Search key. When it is null or empty, the name filter is left out of the request.
     * insertSearch reads it on the io thread when the record is written.
     */
    private String mSuggest;

    @Override
    public void initData() {
        super.initData();

        if (!isViewAttached()) return;

        mView.showLoading();
        // Both calls read mSuggest, so setKey has to be called before initData for the key to be
        // recorded and searched.
        insertSearch();
        loadData();
    }

    @Override
    protected void loadData() {
        if (!isViewAttached()) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        // An empty key leaves out "name" entirely rather than sending an empty value, so the
        // request then carries only page, rows and serviceTag.
        if (!TextUtils.isEmpty(mSuggest)) {
            map.put("name", mSuggest);
        }
        map.put("serviceTag", "-1");

        mModel.getSearch(new RequestCallBack<Entities.AdvisoryTeacherBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.AdvisoryTeacherBean advisoryTeacherBean) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(advisoryTeacherBean);
                } else {
                    mView.onLoadMoreSuccess(advisoryTeacherBean);
                }
            }

            @Override
            public void onError(Throwable errorMessage) {
                mView.hideLoading(true);
                // Undoes one page step after a failure, e.g. 3 becomes 2, so a retry asks for the
                // same page again; it never drops below 1.
                if (mPage > 1) mPage--;
                if (mIsRefresh) {
                    mView.onRefreshFailed(errorMessage);
                } else {
                    mView.onLoadMoreFailed(errorMessage);
                }
            }
        }, map);
    }

    @Override
    public void setKey(String key) {
        this.mSuggest = key;
    }

    private void insertSearch() {
        // Runs on Schedulers.io(). The emitter sends an item when the insert returns true and an
        // error when it returns false. Both consumers ignore the outcome, so a failed insert never
        // affects the search or the view.
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(FlowableEmitter<Object> e) throws Exception {
                boolean isInsert = AppProvider.insertAdvisorySearchRecordDB(MainApplication
                        .getInstance(), mSuggest);
                if (isInsert) {
                    if (!e.isCancelled()) {
                        e.onNext(new Object());
                    }
                } else {
                    if (!e.isCancelled()) {
                        e.onError(new Exception("Insert search record is empty"));
                    }
                }

                if (!e.isCancelled()) {
                    e.onComplete();
                }
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        // Adding it to the composite means disposing the presenter's subscriptions also cancels a
        // pending insert.
        mCompositeDisposable.add(disposable);
    }
}
