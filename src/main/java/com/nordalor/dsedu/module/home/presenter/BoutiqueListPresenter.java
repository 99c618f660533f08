/*
 * Drives a paged book list. initData shows loading and fetches the current page, refreshData
 * resets to page 1, and loadMore moves forward one page. Each builds a page, rows and sort query
 * for BoutiqueListModel. Results come back through the callback and reach the view with a status
 * code that separates refresh from load-more and success from failure. Each request's Disposable
 * is added to the inherited composite.
 */
package com.nordalor.dsedu.module.home.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.home.model.BoutiqueListModel;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.LableListContact;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class BoutiqueListPresenter extends BasePresenter<LableListContact.View> implements LableListContact.Presenter {
    private LableListContact.Model mModel;
    /**
     * Chooses which pair of status codes the callback reports; refreshData sets it and loadMore
     * clears it.
     */
    private boolean mIsRefresh = true;
    private int mPage = 1;

    /**
     * Sent as the sort parameter, so it must be set through setParameters before a load to take
     * effect.
     */
    private int mState;
    private int mCid;

    public BoutiqueListPresenter() {
        mModel = new BoutiqueListModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    public void refreshData() {
        if (!isViewAttached()) return;
        mPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached()) return;
        mPage++;
        mIsRefresh = false;
        loadData();
    }

    @Override
    public void setParameters(int param) {
        mState = param;
    }

    @Override
    public void setCid(int cid) {
        mCid = cid;
    }

    private void loadData(){
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(mPage));
        // The page size is fixed at 10 rows per request.
        data.put("rows", String.valueOf(10));
        data.put("sort", String.valueOf(mState));
        mModel.getDataList(new RequestCallBack<Entities.BookBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.BookBean data) {
                mView.hideLoading(true);
                // 1 = refresh succeeded, 3 = load more succeeded
                mView.onDataList(data, mIsRefresh ? 1 : 3, null);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Example: if page 3 fails, mPage drops back to 2, so the next loadMore asks for
                // page 3 again; page 1 never drops to 0.
                if(mPage>1) {
                    mPage--;
                }
                // 2 = refresh failed, 4 = load more failed
                mView.onDataList(null, mIsRefresh ? 2 : 4, e);
                mView.onError(e);
            }
        }, data);
    }
}
