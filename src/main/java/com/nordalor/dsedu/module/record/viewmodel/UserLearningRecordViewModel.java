/*
 * Fetches one camp score record for the current user and publishes it through a LiveData. setCid
 * must come before initData, because the cid is read into the request map only when initData runs;
 * if it was never set, 0 is sent. A success posts the success event and then the bean, while a
 * failure only goes to handlingErrorMessages.
 */
package com.nordalor.dsedu.module.record.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.CampScoreBean;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.module.record.model.UserLearningRecordModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class UserLearningRecordViewModel extends BaseViewModel<UserLearningRecordModel> {

    private int mCid;
    private MutableLiveData<CampScoreBean> mScoreBeanMutableLiveData;

    public UserLearningRecordViewModel (Application application, UserLearningRecordModel mContent) {
        super(application, mContent);
    }

    public void setCid(int cid) {
        mCid = cid;
    }

    public MutableLiveData<CampScoreBean> getScoreBeanMutableLiveData() {
        // Passes the current field to createLiveData and keeps the result, so the observer and the
        // success callback reach the LiveData through this one accessor.
        return mScoreBeanMutableLiveData = createLiveData(mScoreBeanMutableLiveData);
    }

    public void initData() {
        showLoadingEvent();
        HashMap<String, String> mMaps = new HashMap<>();
        mMaps.put("uid", String.valueOf(AccountUtils.getUserId()));
        mMaps.put("cid", String.valueOf(mCid));
        mModel.getCampUserScore(mMaps)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<CampScoreBean>>() {
                    @Override
                    public void accept(Optional2<CampScoreBean> mOptional) throws Exception {
                        showSuccessEvent();
                        // getIncludeNull can yield null, and that null is posted to observers as
                        // is.
                        CampScoreBean bean = mOptional.getIncludeNull();
                        getScoreBeanMutableLiveData().setValue(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        handlingErrorMessages(e);
                    }
                });
    }
}
