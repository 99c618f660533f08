/*
 * Fetches version information for the about screen and pushes it to the attached view, showing a
 * loading state while the request runs.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.VersionItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AboutContract;
import com.nordalor.dsedu.mvp.model.AboutModel;

import io.reactivex.disposables.Disposable;

public class AboutPresenter extends BasePresenter<AboutContract.View> implements AboutContract.Presenter {

    private AboutContract.Model mModel;

    public AboutPresenter(){
        mModel = new AboutModel();
    }

    @Override
    public void queryVersion() {
        // Without an attached view there is nowhere to show loading or results, so nothing is
        // requested.
        if(!isViewAttached()){
            return;
        }

        mView.showLoading();
        mModel.getVersion(new RequestCallBack<VersionItem>(){
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(VersionItem response) {
                mView.onGetVersion(response);
                mView.hideLoading(true);
            }

            @Override
            public void onError(Throwable t) {
                // A failed lookup only clears the loading state; the error is not passed to the
                // view.
                mView.hideLoading(true);
            }
        }, 1);
    }
}
