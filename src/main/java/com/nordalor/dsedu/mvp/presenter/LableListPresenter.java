/*
 * Loads a paged book list for one category, ten rows per page, with a sort mode. The result is
 * reported with a status code: 1 refresh success, 2 refresh failure, 3 load-more success, 4
 * load-more failure. setCid and setParameters only store values that loadData reads, so they must
 * be called before initData or refreshData to affect that request. refreshData resets to page 1
 * and loadMore moves forward one page. The callbacks read mPage and mIsRefresh when the response
 * arrives.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.LableListContact;
import com.nordalor.dsedu.mvp.model.LableListModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class LableListPresenter extends BasePresenter<LableListContact.View> implements LableListContact.Presenter {

    private LableListContact.Model mModel;
    /**
     * Category id sent as "cid"; it stays 0 until setCid is called.
     */
    private int mCid;
    /**
     * 1-based page number; onError never lowers it below 1.
     */
    private int mPage = 1;
    /**
     * Sent to the server as "sort"; it stays 0 until setParameters is called.
     */
    private int mState;
    private boolean mIsRefresh = true;

    public LableListPresenter() {
        mModel = new LableListModel();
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
        // Advances before the request; onError reverses it on failure, e.g. 3 to 4 and back to 3.
        mPage += 1;
        mIsRefresh = false;
        loadData();
    }

    @Override
    public void setParameters(int state) {
        mState = state;
    }

    @Override
    public void setCid(int cid) {
        mCid = cid;
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        params.put("sort", String.valueOf(mState));
        params.put("cid", String.valueOf(mCid));
        mModel.getDataList(new RequestCallBack<Entities.BookBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.BookBean bookBean) {
                mView.hideLoading(true);
                // 1 刷新成功，3 加载更多成功
                mView.onDataList(bookBean, mIsRefresh ? 1 : 3, null);
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading(true);
                // Undoes the advance from loadMore; a failed refresh keeps page 1.
                if (mPage > 1) {
                    mPage--;
                }
                // 2 刷新失败，4 加载更多失败
                mView.onDataList(null, mIsRefresh ? 2 : 4, t);
                // The failure reaches the view twice: once as status 2 or 4 with a null bean, then
                // through the generic onError.
                mView.onError(t);
            }
        }, params);
    }
}
