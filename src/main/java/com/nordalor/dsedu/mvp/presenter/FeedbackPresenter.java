/*
 * Handles the two submit actions of a feedback screen: uploading an image and sending the feedback
 * form. Each shows the submit loading indicator and calls the model with a callback. On success it
 * passes the result to the view before hiding the indicator. On error it only hides the indicator
 * and reports nothing else to the view.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.FeedbackContact;
import com.nordalor.dsedu.mvp.model.FeedbackModel;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class FeedbackPresenter
        extends BasePresenter<FeedbackContact.View>
        implements FeedbackContact.Presenter {
    private FeedbackContact.Model mModel = new FeedbackModel();

    @Override
    public void pictureImage(String url, int i) {
        if (!isViewAttached()) {
            return;
        }
        mView.onSubmitLoading();
        mModel.pictureImage(new RequestCallBack<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(String s) {
                // The returned string is paired with the index the caller supplied, so the view
                // can match it to the image slot that started the upload.
                mView.onGetImage(s, i);
                mView.onHideSubmitLoading();
            }

            @Override
            public void onError(Throwable e) {
                // The error is not forwarded, so the view learns of the failure only because
                // loading is hidden.
                mView.onHideSubmitLoading();
            }
        }, url);
    }

    @Override
    public void addFeedback(Map<String, String> map) {
        if (!isViewAttached()) {
            return;
        }
        // The caller builds the form map, and it is passed to the model unchanged.
        mView.onSubmitLoading();
        mModel.addFeedback(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Object feedbackBean) {
                mView.onFeedbackSuccess(feedbackBean);
                mView.onHideSubmitLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
            }
        }, map);
    }
}
