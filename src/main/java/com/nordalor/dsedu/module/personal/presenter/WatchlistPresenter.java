/*
 * Fetches one page of a user's follow or fan list, fifty rows at a time, and sends the result to
 * the view's refresh or load-more callbacks. The page number and refresh flag are the mPage and
 * mIsRefresh fields inherited from BaseLoadListPresenter. setUserId and setJumpType should both be
 * called before initData, because loadData reads them when it builds every request.
 */
package com.nordalor.dsedu.module.personal.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.personal.model.WatchlistModel;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.WatchlistContact;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 关注与粉丝Presenter
 */
public class WatchlistPresenter extends BaseLoadListPresenter<WatchlistContact.View> implements WatchlistContact.Presenter {
    private WatchlistContact.Model mModel;
    private long mUserId;
    /**
     * Selects which list is requested: 1 and 2 are sent as "type", and any other value leaves
     * "type" out of the request.
     */
    private int mJumpType;
    public WatchlistPresenter() {
        mModel = new WatchlistModel();
    }
    @Override
    public void initData() {
        super.initData();
        // Loading is skipped while no view is attached, because the callbacks use mView directly.
        if (!isViewAttached())
            return;
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("uid", String.valueOf(mUserId));
        params.put("rows", String.valueOf(50));
        if (mJumpType == 1) {
            params.put("type", String.valueOf(1));
        } else if (mJumpType == 2) {
            params.put("type", String.valueOf(2));
        }
        long uid = AccountUtils.getUserId();
        // "vid" is the signed-in account, sent alongside "uid", the user whose list is shown.
        params.put("vid", String.valueOf(uid));
        mModel.loadData(new RequestCallBack<Entities.AttentionBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.AttentionBean bean) {
                //加载完成
                mView.hideLoading(true);
                // The flag read here is the one set when this request started, so a refresh result
                // replaces the list and a load-more result extends it.
                if (mIsRefresh) {
                    mView.onRefreshSuccess(bean);
                } else {
                    mView.onLoadMoreSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // A failed load-more gives its page back, so the same page is asked for next time.
                // Page 1 is never lowered.
                if (mPage > 1)
                    mPage--;
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, params);
    }

    @Override
    public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    public void setJumpType(int jumpType) {
        mJumpType = jumpType;
    }
}
