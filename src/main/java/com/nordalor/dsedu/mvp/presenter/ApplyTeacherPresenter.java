/*
 * Submits a teacher service application: addServiceApply shows the submit loader, passes the form
 * map to ApplyTeacherModel, and reports success or error to the view, keeping the subscription in
 * the shared composite.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ApplyTeacherContact;
import com.nordalor.dsedu.mvp.model.ApplyTeacherModel;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 功能描述 申请名师
 */
public class ApplyTeacherPresenter extends BasePresenter<ApplyTeacherContact.View> implements ApplyTeacherContact.Presenter{

    private ApplyTeacherContact.Model mModel ;

    public ApplyTeacherPresenter() {
        this.mModel = new ApplyTeacherModel();
    }

    @Override
    public void addServiceApply(Map<String, String> map) {
        if (!isViewAttached()) {
            return ;
        }
        // The map is passed through unchanged; this presenter adds no fields to it.
        mView.onSubmitLoading();
        mModel.addServiceApply(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                // Only the error path calls onHideSubmitLoading; on success the result goes to the
                // view with the submit loader still shown.
                mView.addServiceApply(o);
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                mView.onError(e);
            }
        }, map);
    }
}
