/*
 * Loads a paged list of practice comments for a chosen user, ten rows per page. refreshData resets
 * to page 1 and loadMore advances the page, and both go through loadData. onDataList receives the
 * bean with state 1 or 3 on success. On failure it receives null with 2 or 4 and the error.
 * getPage reports the page counter as it stands, which after a failure has already been stepped
 * back.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.PracticeDiaryContact;
import com.nordalor.dsedu.mvp.model.PracticeDiaryModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class PracticeDiaryPresenter extends BasePresenter<PracticeDiaryContact.View> implements PracticeDiaryContact.Presenter {

    private boolean mIsRefresh = true;
    private int     mPage = 1;
    /**
     * The user whose list is loaded, sent as uid; it stays 0 until setUserId is called.
     */
    private long    mUserId; // 用户ID
    private PracticeDiaryContact.Model mModel;

    public PracticeDiaryPresenter() {
        mModel = new PracticeDiaryModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached())
            return;

        mView.showLoading();
        loadData();
    }

    @Override
    public void refreshData() {
        if (!isViewAttached())
            return;

        // Refresh always goes back to page 1 and marks the next result as a refresh.
        mPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached())
            return;

        mPage++;
        mIsRefresh = false;
        loadData();
    }

    @Override
    public int getPage() {
        return mPage;
    }

    @Override
    public void setUserId(long id) {
        this.mUserId = id;
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("uid", String.valueOf(mUserId));
        // mid is the current account from AccountUtils and uid is the user set on this presenter;
        // the two may be the same.
        map.put("mid", String.valueOf(AccountUtils.getUserId()));

        mModel.getDataList(new RequestCallBack<Entities.PracticeCommentBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.PracticeCommentBean bean) {
                mView.hideLoading(true);
                mView.onDataList(bean, mIsRefresh ? 1 : 3, null);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Example: load-more moved mPage to 4 and failed, so it returns to 3 and the next
                // loadMore asks for 4 again.
                if (mPage > 1) mPage--;
                mView.onDataList(null, mIsRefresh ? 2 : 4, e);
                mView.onError(e);
            }
        }, map);
    }
}
