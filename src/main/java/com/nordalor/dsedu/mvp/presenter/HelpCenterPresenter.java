/*
 * Loads the help manual list through the model and passes each result to the view's refresh or
 * load-more callbacks. The page number and refresh flag are inherited from the list base class.
 * initData shows the loading state and starts the first request. Each request's Disposable goes
 * into the inherited mCompositeDisposable.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.HelpCenterContact;
import com.nordalor.dsedu.mvp.model.HelpCenterModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class HelpCenterPresenter extends BaseLoadListPresenter<HelpCenterContact.View> implements HelpCenterContact.Presenter {

    /**
     * Created once in the constructor, so every request goes through a single HelpCenterModel.
     */
    private HelpCenterContact.Model mModel;

    public HelpCenterPresenter() {
        mModel = new HelpCenterModel();
    }

    @Override
    public void initData() {
        super.initData();
        // Returns before touching mView when no view is attached, so no request is sent in that
        // case.
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        // Asks for up to 1000 rows per page, far more than the 10 or 20 used by the other lists
        // here.
        params.put("rows", String.valueOf(1000));
        mModel.getHelpManualList(new RequestCallBack<Entities.HelpBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.HelpBean helpBean) {
                mView.hideLoading(true);
                // The inherited mIsRefresh is read when the response arrives, not when the request
                // is sent, and picks which view callback gets the page.
                if (mIsRefresh) {
                    mView.onRefreshSuccess(helpBean);
                } else {
                    mView.onLoadMoreSuccess(helpBean);
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading(true);
                // Steps the page back by one after a failure, e.g. 3 becomes 2, so mPage keeps
                // pointing at the last page that loaded; the floor at 1 keeps a failed first page
                // from going to 0.
                if (mPage > 1) {
                    mPage--;
                }
                if (mIsRefresh) {
                    mView.onRefreshFailed(t);
                } else {
                    mView.onLoadMoreFailed(t);
                }
            }
        }, params);
    }

    @Override
    public void getHelpManualList() {

    }


}
