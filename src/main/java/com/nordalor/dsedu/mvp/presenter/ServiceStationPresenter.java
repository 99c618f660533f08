/*
 * Submits a service application, built by the caller as a parameter map, and brackets it with the
 * view's submit-loading indicator. The indicator is hidden on both outcomes, but only a success is
 * passed on to the view. A failure does nothing beyond hiding the indicator.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ServiceStationContact;
import com.nordalor.dsedu.mvp.model.ServiceStationModel;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ServiceStationPresenter extends BasePresenter<ServiceStationContact.View> implements
        ServiceStationContact.Presenter {

    private ServiceStationContact.Model mModel = new ServiceStationModel();

    @Override
    public void addServiceApply(Map<String, String> parameter) {
        if (!isViewAttached()) return;

        // Shown before the request starts, so the matching hide in either callback has an
        // indicator to close.
        mView.onSubmitLoading();
        mModel.addServiceApply(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Object object) {
                mView.onHideSubmitLoading();
                mView.addServiceApply(object);
            }

            @Override
            public void onError(Throwable errorMessage) {
                mView.onHideSubmitLoading();
            }
        }, parameter);
    }
}
