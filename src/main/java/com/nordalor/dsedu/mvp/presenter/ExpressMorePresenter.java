/*
 * Drives a paged news list plus a separate banner request for the same view. The presenter keeps
 * its own page counter and refresh flag. refreshData resets them, loadMore advances them, and
 * loadData requests ten rows of the current page. Results reach the view through setNewsList with
 * a status code, and a failed load-more rolls the page back. getNewsCover runs apart from the
 * paging state and sends its result to setNewsCover.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ExpressMoreContact;
import com.nordalor.dsedu.mvp.model.ExpressMoreModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ExpressMorePresenter
        extends BasePresenter<ExpressMoreContact.View>
        implements ExpressMoreContact.Presenter {
    /**
     * Starts as true so the first load from initData is treated as a refresh of page 1.
     */
    private boolean mIsRefresh = true;
    private int mPage = 1;
    private ExpressMoreContact.Model mModel = new ExpressMoreModel();

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // Page and row count are sent as strings; the page is whatever refreshData or loadMore
        // last set.
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        mModel.loadNews(new RequestCallBack<Entities.NewsBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.NewsBean newsBean) {
                mView.hideLoading(true);
                // The code is 1 for a refreshed list and 3 for a load-more page.
                mView.setNewsList(newsBean, mIsRefresh ? 1 : 3, null);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Only a load-more failure undoes the increment, so a refresh failure leaves the
                // page at 1. For example, if page 4 fails, the page goes back to 3 and the next
                // loadMore requests 4 again.
                if (!mIsRefresh) {
                    mPage--;
                }
                // Failures report code 2 for a refresh or 4 for a load-more, then pass the error
                // to onError as well.
                mView.setNewsList(null, mIsRefresh ? 2 : 4, e);
                mView.onError(e);
            }
        }, map);
    }

    @Override
    public void refreshData() {
        if (!isViewAttached()) {
            return;
        }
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
    public void getNewsCover() {
        if (!isViewAttached()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Fixed parameters that do not depend on the list's page or refresh flag.
        map.put("page", String.valueOf(1));
        map.put("rows", String.valueOf(10));
        map.put("type", String.valueOf(7));
        mModel.getNewsCover(new RequestCallBack<Entities.BannerBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.BannerBean bannerBean) {
                // No loading indicator was shown for this request, so success only hands over the
                // banner data.
                mView.setNewsCover(bannerBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
            }
        }, map);
    }

    /**
     * Returns the page of the latest list request. loadMore raises it before the request is sent,
     * and a failed load-more lowers it again.
     */
    public int getPage() {
        return mPage;
    }
}
