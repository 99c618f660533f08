/*
 * Loads one help item for an attached view, using the id stored through setParameters, and shows a
 * loading state until the item arrives or the load fails.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.HelpItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentBrowseContact;
import com.nordalor.dsedu.mvp.model.AgentBrowseModel;

import io.reactivex.disposables.Disposable;

public class AgentBrowsePresenter extends BasePresenter<AgentBrowseContact.View> implements AgentBrowseContact.Presenter{

    private AgentBrowseContact.Model mModel;
    /**
     * Id sent with the load request; it stays 0 until setParameters is called, so setParameters
     * must run before initData.
     */
    private long mAid;

    public AgentBrowsePresenter(){
        mModel = new AgentBrowseModel();
    }

    @Override
    public void initData() {
        super.initData();
        if(!isViewAttached()){
            return;
        }

        mView.showLoading();
        mModel.loadingData(new RequestCallBack<HelpItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(HelpItem response) {
                // Loading is hidden before the data or the error is delivered, on both the success
                // and error paths.
                mView.hideLoading(true);
                mView.onLoadDataSuccess(response);
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading(true);
                mView.onError(t);
            }
        }, mAid);
    }

    @Override
    public void setParameters(long aid) {
        mAid = aid;
    }
}
