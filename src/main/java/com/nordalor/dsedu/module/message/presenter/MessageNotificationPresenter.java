/*
 * Drives a paged message-notification list. It builds query maps from the signed-in user id and
 * the page state, passes them to a MessageNotificationModel, and routes each list result to the
 * view as a refresh or load-more outcome depending on mIsRefresh. initData shows the loading
 * state, then issues the list request and the read request side by side. A successful clear
 * re-runs the refresh. Every subscription goes into mCompositeDisposable, and initData, clearList
 * and readKey return early when no view is attached.
 */
package com.nordalor.dsedu.module.message.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.contract.MessageNotifcationContract;
import com.nordalor.dsedu.module.message.model.MessageNotificationModel;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class MessageNotificationPresenter extends BaseLoadListPresenter<MessageNotifcationContract.View> implements MessageNotifcationContract
        .Presneter {

    /**
     * Created per presenter instance, and all three requests go through it.
     */
    private MessageNotifcationContract.Model mModel = new MessageNotificationModel();

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        // loadData and readKey are fired back to back without waiting on each other, so their
        // responses may arrive in either order.
        loadData();
        readKey();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> query = new HashMap<>();
        query.put("page", String.valueOf(mPage));
        query.put("uid", String.valueOf(AccountUtils.getUserId()));
        // Each request asks for 10 rows of page mPage for the signed-in user.
        query.put("rows", String.valueOf(10));
        mModel.loadData(new RequestCallBack<Entities.MessageNotBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collected so that this request is disposed together with the presenter's other
                // subscriptions.
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.MessageNotBean messageNotBean) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(messageNotBean);
                } else {
                    mView.onLoadMoreSuccess(messageNotBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Rolls the page counter back on failure but never below 1: mPage 3 becomes 2,
                // while mPage 1 stays 1.
                if (mPage > 1) {
                    mPage--;
                }
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, query);
    }

    @Override
    public void clearList() {
        if (!isViewAttached()){
            return;
        }
        mView.showLoading();
        HashMap<String, String> query = new HashMap<>();
        query.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.clearList(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                // The loading state is not hidden here, because refreshData reloads the list and
                // its result handling takes care of that. On failure only the loading state is
                // cleared and the list is left as it was.
                refreshData();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
            }
        }, query);
    }

    @Override
    public void readKey() {
        if (!isViewAttached()){
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        query.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.readKey(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                // Only success reaches the view, because onError below does nothing.
                mView.onReadKeySuccess(o);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, query);
    }
}
