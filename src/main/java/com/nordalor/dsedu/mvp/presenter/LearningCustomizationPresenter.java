/*
 * Loads the current user's customized book list ten rows per page and reports each result to the
 * view with a status code: 1 refresh success, 2 refresh failure, 3 load-more success, 4 load-more
 * failure. initData shows loading and requests the current page. refreshData resets to page 1 and
 * loadMore moves forward one page; all of them then call loadData. The callbacks read mPage and
 * mIsRefresh when the response arrives, so overlapping calls affect how an earlier result is
 * labelled.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.LearningCustomizationContact;
import com.nordalor.dsedu.mvp.model.LearningCustomizationModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class LearningCustomizationPresenter extends BasePresenter<LearningCustomizationContact.View> implements LearningCustomizationContact.Presenter {

    private LearningCustomizationContact.Model mModel;
    /**
     * 1-based page number; loadMore raises it before the request and onError lowers it again,
     * never below 1.
     */
    private int mPage = 1;
    private boolean mIsRefresh = true;

    public LearningCustomizationPresenter() {
        mModel = new LearningCustomizationModel();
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
        // Moves to the next page first so loadData requests it, e.g. 1 becomes 2.
        mPage += 1;
        mIsRefresh = false;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        // uid is read from AccountUtils for each request.
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getBookList(new RequestCallBack<Entities.BookBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.BookBean bookBean) {
                mView.hideLoading(true);
                // 1 刷新成功，3 加载更多成功
                mView.onBookList(bookBean, mIsRefresh ? 1 : 3, null);
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading(true);
                // Undoes the advance after a failed load-more, e.g. 2 back to 1; a failed refresh
                // stays at 1.
                if (mPage > 1) {
                    mPage--;
                }
                // 2 刷新失败，4 加载更多失败
                mView.onBookList(null, mIsRefresh ? 2 : 4, t);
                // The failure reaches the view twice: once as status 2 or 4 with a null bean, then
                // through the generic onError.
                mView.onError(t);
            }
        }, params);
    }
}
