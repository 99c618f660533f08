/*
 * Loads one news item, chosen by the id given to setParameters, and passes it to the view along
 * with a status code. initData, refreshData and loadMore all end in loadData. refreshData and
 * loadMore change the page counter and refresh flag first. The request carries only the item id,
 * and the flag affects only the failure code.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.NewsDetailsItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ExpressDetailsContact;
import com.nordalor.dsedu.mvp.model.ExpressDetailsModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ExpressDetailsPresenter
        extends BasePresenter<ExpressDetailsContact.View>
        implements ExpressDetailsContact.Presenter {
    private boolean mIsRefresh = true;
    private int mPage = 1;
    private ExpressDetailsContact.Model mModel = new ExpressDetailsModel();
    /**
     * Id sent as "nid"; it is 0 until setParameters is called, so setParameters must run before
     * initData.
     */
    private long nid;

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
    public void refreshData() {
        if (!isViewAttached()) {
            return;
        }
        // Resets the paging state. The next request still asks for the same item.
        mPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached()) {
            return;
        }
        mPage++;
        mIsRefresh = false;
        loadData();
    }

    @Override
    public void setParameters(long id) {
        // Only stores the id; a load must be started separately.
        nid=id;
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("nid", String.valueOf(nid));
        mModel.loadNews(new RequestCallBack<NewsDetailsItem>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(NewsDetailsItem newsDetailsItem) {
                mView.hideLoading(true);
                // Success always reports code 1, whatever the refresh flag says.
                mView.setNewsList(newsDetailsItem, 1, null);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // A failure reports code 2 after a refresh or 4 after a load-more, and also
                // forwards the error to onError.
                mView.setNewsList(null, mIsRefresh ? 2 : 4, e);
                mView.onError(e);
            }
        }, map);
    }
}
