/*
 * Fetches the current user's short audio items in pages of ten through getMyShortAudio and reports
 * them to the view. refreshData resets paging to page 1 and loadMore requests the next page. Each
 * sets mIsRefresh so the shared callback can tell the view which kind of load finished, using 1 or
 * 3 on success and 2 or 4 with null data on failure. initData adds a loading indicator before the
 * first request, and every entry point does nothing when no view is attached.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AudioClassContact;
import com.nordalor.dsedu.mvp.model.AudioClassModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/*
 * 短音频
 * ================================================
 */
public class AudioClassPresenter extends BasePresenter<AudioClassContact.View> implements AudioClassContact.Presenter {

    private AudioClassContact.Model mModel;
    private boolean mIsRefresh = true;
    /**
     * Current page, sent as the page parameter; it stays at 1 or higher because the rollback in
     * onError stops at 1.
     */
    private int mPage = 1;

    public AudioClassPresenter() {
        mModel = new AudioClassModel();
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
        mPage++;
        mIsRefresh = false;
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        // The uid is read from AccountUtils on each request rather than stored, so every page uses
        // whatever user id is current at that moment.
        params.put("uid", String.valueOf(AccountUtils.getUserId()));

        mModel.getMyShortAudio(new RequestCallBack<Entities.AudioBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.AudioBean data) {
                mView.hideLoading(true);
                mView.onMyShortAudio(data, !mIsRefresh ? 3 : 1, null);
            }

            @Override
            public void onError(Throwable msg) {
                mView.hideLoading(true);
                // Undoes loadMore's increment; after a failed refresh mPage is already 1 and stays
                // there.
                if (mPage > 1)
                    mPage--;
                mView.onMyShortAudio(null, mIsRefresh ? 2 : 4, msg);
                mView.onError(msg);
            }
        }, params);
    }
}
