/*
 * Loads a paged list of bound users for one user id, ten rows per page, filtered by three integer
 * settings. Each setter only records a value and requests nothing. Every call to loadData reads
 * all four fields into a fresh request map. Success and failure go to the refresh or load-more
 * view methods, chosen by the inherited mIsRefresh flag, and each subscription joins
 * mCompositeDisposable.
 */
package com.nordalor.dsedu.mvp.info.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ImmediateMemberContact;
import com.nordalor.dsedu.mvp.info.model.ImmediateMemberModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ImmediateMemberPresenter extends BaseLoadListPresenter<ImmediateMemberContact.View> implements ImmediateMemberContact.Presenter {
    private ImmediateMemberContact.Model mModel = new ImmediateMemberModel();
    private int mType;
    private long mUserId;
    /**
     * Like mType and mRankType, this is sent as-is in every request, and an unset value goes out
     * as 0.
     */
    private int mSelectType;
    private int mRankType;

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        // The fields are read at call time, so changing a setter between pages also changes the
        // filter for the next page that is loaded.
        HashMap<String, String> request = new HashMap<>();
        request.put("page", String.valueOf(mPage));
        request.put("rows", String.valueOf(10));
        request.put("type", String.valueOf(mType));
        request.put("frontUserId", String.valueOf(mUserId));
        request.put("selectType", String.valueOf(mSelectType));
        request.put("rankType", String.valueOf(mRankType));
        mModel.loadData(new RequestCallBack<Entities.BindUserBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.BindUserBean bindUserBean) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(bindUserBean);
                } else {
                    mView.onLoadMoreSuccess(bindUserBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Rolls the page counter back after a failure, for example 5 becomes 4; page 1 is
                // never lowered.
                if (mPage > 1) mPage--;
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, request);
    }

    @Override
    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    @Override
    public void setSelectType(int selectType) {
        this.mSelectType = selectType;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged and sent as
     * "rankType".
     */
    @Override
    public void setRankType(int selectRankType) {
        this.mRankType = selectRankType;
    }
}
