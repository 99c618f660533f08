/*
 * Fetches one test result for the user and test ids given to setUserId and setTid, then pages
 * through a related book list for the same test. initData and refreshData both start with
 * getQResult, and loadData runs only after that result arrives, unless mType is 1. The ids are
 * read when each request map is built, so the setters must be called before initData. Both
 * requests hand their Disposable to the inherited mCompositeDisposable.
 */
package com.nordalor.dsedu.mvp.info.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.TestResultsItem;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.EvaluationReportContact;
import com.nordalor.dsedu.mvp.info.model.EvaluationReportModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class EvaluationReportPresenter extends BaseLoadListPresenter<EvaluationReportContact.View> implements EvaluationReportContact.Presenter {
    private EvaluationReportContact.Model mModel = new EvaluationReportModel();
    /**
     * Sent as "tid" by both getQResult and loadData; it stays 0 until setTid is called.
     */
    private long mTid;
    private long mUserId;
    /**
     * Only the value 1 has an effect here: it stops a successful getQResult from chaining into
     * loadData.
     */
    private int mType;

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.showLoading();
        getQResult();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(3));
        map.put("tid", String.valueOf(mTid));
        mModel.loadData(new RequestCallBack<Entities.BookBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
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
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // A failed page request moves the counter back one step, for example from 2 to 1,
                // and page 1 stays at 1.
                if (mPage > 1) mPage--;
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, map);
    }

    @Override
    public void setTid(long tid) {
        this.mTid = tid;
    }

    @Override
    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    @Override
    public void getQResult() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(mUserId));
        map.put("tid", String.valueOf(mTid));
        mModel.getQResult(new RequestCallBack<TestResultsItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(TestResultsItem item) {
                mView.hideLoading(true);
                mView.onQResultSuccess(item);
                // With type 1 the view only receives the test result. Otherwise the book list is
                // requested immediately afterwards, and its callback hides loading a second time.
                if (mType == 1) return;
                loadData();
            }

            @Override
            public void onError(Throwable e) {
                // A failed result request only hides the loading indicator, so the book list is
                // not requested in that case.
                mView.hideLoading(true);
            }
        }, map);
    }

    @Override
    public void refreshData() {
        // The base refresh runs first. The result is then fetched again, and that fetch reloads
        // the book list unless mType is 1.
        super.refreshData();
        getQResult();
    }
}
