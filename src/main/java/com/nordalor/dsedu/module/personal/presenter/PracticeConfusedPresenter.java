/*
 * Loads the practice-confusion comment list for one user, ten rows per page, and passes each
 * result to the view. initData shows a loading indicator and then loads, refreshData goes back to
 * page 1, and loadMore moves to the next page. All three use the shared mPage and mIsRefresh
 * fields, which loadData reads when it builds the request and again when the callback reports
 * back. setUserId must be called before any load, or "uid" is sent as 0.
 */
package com.nordalor.dsedu.module.personal.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.personal.model.PracticeConfusedModel;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.PracticeDiaryContact;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 个人中心实践困惑列表Presenter
 */
public class PracticeConfusedPresenter extends BasePresenter<PracticeDiaryContact.View> implements PracticeDiaryContact.Presenter {
    private PracticeDiaryContact.Model mModel;
    //是否是下拉刷新
    private boolean mIsRefresh = true;
    //当前加载页码 默认1
    private int mPage = 1;
    /**
     * The user whose list is fetched, sent as "uid". It stays 0 until setUserId is called.
     */
    private long mUserId;
    public PracticeConfusedPresenter() {
        mModel = new PracticeConfusedModel();
    }
    @Override
    public void initData() {
        super.initData();
        // Nothing is requested while no view is attached, because the callbacks call mView without
        // checking it.
        if (!isViewAttached())
            return;
        mView.showLoading();
        loadData();
    }

    @Override
    public void refreshData() {
        if (!isViewAttached())
            return;
        mPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached())
            return;
        // The page moves forward before the request is sent. onError moves it back if the request
        // fails.
        mPage++;
        mIsRefresh = false;
        loadData();
    }

    @Override
    public int getPage() {
        return mPage;
    }

    @Override
    public void setUserId(long userId) {
        mUserId = userId;
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        params.put("uid", String.valueOf(mUserId));
        // "mid" is the signed-in account, which can differ from "uid", the user whose list is
        // shown.
        long uid = AccountUtils.getUserId();
        params.put("mid", String.valueOf(uid));
        mModel.getDataList(new RequestCallBack<Entities.PracticeCommentBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is kept in the presenter's composite disposable with its other
                // requests.
                mCompositeDisposable.add(d);
            }

            // The mode code tells the view how to apply the result: 1 replaces the list after a
            // refresh, 3 appends after a load-more.
            @Override
            public void success(Entities.PracticeCommentBean bean) {
                //加载完成
                mView.hideLoading(true);
                //如果是下拉刷新
                mView.onDataList(bean, mIsRefresh ? 1 : 3, null);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // A failed load-more gives its page back. For example, if page 3 fails, mPage
                // returns to 2, so the next loadMore asks for page 3 again. Page 1 is never
                // lowered.
                if (mPage > 1)
                    mPage--;
                // The failure codes 2 (refresh) and 4 (load-more) mirror the success codes, and
                // the error is then also reported separately.
                mView.onDataList(null, mIsRefresh ? 2 : 4, e);
                mView.onError(e);
            }
        }, params);
    }
}
