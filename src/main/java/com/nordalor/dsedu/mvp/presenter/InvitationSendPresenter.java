/*
 * Loads the current user's list of gifted VIP records 20 rows at a time and reports each result to
 * the view with a status code: 1 refresh success, 2 refresh failure, 3 load-more success, 4
 * load-more failure. refreshData resets to page 1 and loadMore moves forward one page; both then
 * call loadData. The callbacks read mPage and mIsRefresh when the response arrives, so overlapping
 * calls affect how an earlier result is labelled.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.InvitationSendContact;
import com.nordalor.dsedu.mvp.model.InvitationSendModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 赠送VIP记录列表
 */

public class InvitationSendPresenter extends BasePresenter<InvitationSendContact.View> implements InvitationSendContact.Presenter {

    private InvitationSendContact.Model mModel;
    private long bid;
    /**
     * 1-based page number; loadMore raises it before the request and onError lowers it again,
     * never below 1.
     */
    private int mPage = 1;
    private boolean mIsRefresh = true;

    public InvitationSendPresenter() {
        mModel = new InvitationSendModel();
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
        // Advances first so loadData sends the next page, e.g. 1 becomes 2; a failure brings it
        // back to 1.
        mPage += 1;
        mIsRefresh = false;
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(20));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        // The model call carries the getInvitePayList name but delivers a GiveVipBean.
        mModel.getInvitePayList(new RequestCallBack<Entities.GiveVipBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.GiveVipBean giveVipBean) {
                mView.hideLoading(true);
                // 1 刷新成功，3 加载更多成功
                mView.onInvitePayList(giveVipBean, mIsRefresh ? 1 : 3, null);
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading(true);
                // Undoes a failed load-more; a failed refresh stays at 1.
                if (mPage > 1) {
                    --mPage;
                }
                // 2 刷新失败，4 加载更多失败
                mView.onInvitePayList(null, mIsRefresh ? 2 : 4, t);
                // The failure reaches the view twice: once as status 2 or 4 with a null bean, then
                // through the generic onError.
                mView.onError(t);
            }
        }, map);
    }
}
