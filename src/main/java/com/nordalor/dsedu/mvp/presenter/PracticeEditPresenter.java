/*
 * Submits a practice record, made of an audio item and the user's comment, and fetches the comment
 * a user left earlier for a given id. addPracticeRecord shows the submit indicator and hides it
 * after either outcome. practiceUserComment uses the page loader instead. Both methods return
 * early when no view is attached and add their subscriptions to the shared composite.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.PracticeEditItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.PracticeEditContact;
import com.nordalor.dsedu.mvp.model.PracticeEditModel;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PracticeEditPresenter extends BasePresenter<PracticeEditContact.View> implements PracticeEditContact.Presenter {

    private PracticeEditContact.Model mModel;

    public PracticeEditPresenter() {
        mModel = new PracticeEditModel();
    }

    @Override
    public void addPracticeRecord(AudioItem audio, String comment) {
        if (!isViewAttached())
            return;
        Map<String, String> map = new HashMap<>();
        // The audio item's id goes as cid and its book id as bid; audio must not be null, since
        // its fields are read before any request starts.
        map.put("cid", String.valueOf(audio.id));
        map.put("bid", String.valueOf(audio.bookId));
        map.put("uid", String.valueOf(AccountUtils.getUserId())); //用户id
        map.put("comment", comment); //体会
        mView.onSubmitLoading();
        mModel.addPracticeRecord(new RequestCallBack<PracticeEditItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(PracticeEditItem item) {
                // The item is given to the view before the submit indicator is hidden.
                mView.onAddPracticeRecordSuccess(item);
                mView.onHideSubmitLoading();
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                // The view's onError shows nothing, so the failure is told here.
                Utils.showToast(R.string.common_server_error_description);
            }
        }, map);
    }

    @Override
    public void practiceUserComment(long id) {
        if (!isViewAttached())
            return;
        mView.showLoading();
        // The id and the current account's id are passed to the model as separate arguments rather
        // than in a map.
        mModel.getPracticeUserComment(new RequestCallBack<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(String c) {
                mView.hideLoading(true);
                mView.onPracticeUserCommentSuccess(c);
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the success path, the error path passes false to hideLoading before
                // calling the view's onError.
                mView.hideLoading(false);
                mView.onError(e);
            }
        }, id, AccountUtils.getUserId());
    }
}
