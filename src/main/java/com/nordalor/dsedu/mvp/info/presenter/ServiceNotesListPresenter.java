/*
 * Lists notes about one user page by page, and lets the signed-in account add a new note about
 * that user. setUserId must be called first, because both loadData and addUserNotes read mUserId
 * when they build their request maps. List loading shows the indicator in initData and chooses the
 * refresh or load-more callbacks by mIsRefresh. Adding a note uses its own pair of submit-loading
 * view calls. All subscriptions go into the inherited mCompositeDisposable.
 */
package com.nordalor.dsedu.mvp.info.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ServiceNotesListContact;
import com.nordalor.dsedu.mvp.info.model.ServiceNotesListModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 备注列表
 */
public class ServiceNotesListPresenter extends BaseLoadListPresenter<ServiceNotesListContact.View> implements ServiceNotesListContact.Presenter {
    private ServiceNotesListContact.Model mModel = new ServiceNotesListModel();
    /**
     * The user the notes are about, not the author of a note; it is 0 until setUserId is called.
     */
    private long mUserId;

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("frontUserId", String.valueOf(mUserId));
        mModel.loadData(new RequestCallBack<Entities.NotesBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.NotesBean bean) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(bean);
                } else {
                    mView.onLoadMoreSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // On failure the page counter drops by one, for example 2 to 1, and it is never
                // lowered below 1 here.
                if (mPage > 1) mPage--;
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, map);
    }

    @Override
    public void setUserId(long id) {
        this.mUserId = id;
    }

    @Override
    public void addUserNotes(String remarkString) {
        if (!isViewAttached()) return;
        HashMap<String, String> map = new HashMap<>();
        // "frontUserId" is the user the note is about. "remarkId" is the signed-in account from
        // AccountUtils, so the author comes from the session rather than from a caller argument.
        map.put("frontUserId", String.valueOf(mUserId));
        map.put("remark", remarkString);
        map.put("remarkId", String.valueOf(AccountUtils.getUserId()));
        // Shown before the request is made. Both callbacks hide it, so it does not stay visible
        // after a failure.
        mView.onSubmitLoading();
        mModel.addUserNotes(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                mView.onHideSubmitLoading();
                // The raw response object goes to the view unchanged, and the note list is not
                // reloaded here.
                mView.onAddUserNotesSuccess(o);
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
            }
        }, map);
    }
}
