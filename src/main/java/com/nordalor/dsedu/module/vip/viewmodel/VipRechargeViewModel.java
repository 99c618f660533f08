/*
 * Loads two numbers for the signed-in user and publishes each through its own lazily created
 * LiveData: a question count and a previous-pay value. initData sets the loading event and then
 * starts both requests, which run independently. Only the previous-pay request sets the success
 * event and passes errors to handlingErrorMessages. Both subscriptions go through
 * doOnSubscribe(this), so this view model receives each Disposable.
 */
package com.nordalor.dsedu.module.vip.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.module.vip.model.VipRechargeModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class VipRechargeViewModel extends BaseViewModel<VipRechargeModel> {

    private MutableLiveData<Integer> mQuestionCountEvent;
    private MutableLiveData<Integer> mPreviousPayEvent;

    public VipRechargeViewModel(Application application, VipRechargeModel model) {
        super(application, model);
    }

    public MutableLiveData<Integer> getQuestionCountEvent() {
        // The result is stored back in the field, so later calls pass the same instance to
        // createLiveData and observers keep one LiveData.
        return mQuestionCountEvent = createLiveData(mQuestionCountEvent);
    }

    public MutableLiveData<Integer> getPreviousPayEvent() {
        return mPreviousPayEvent = createLiveData(mPreviousPayEvent);
    }

    public void initData() {
        // Loading is signalled before either request starts, and only the previous-pay response
        // sets the success event.
        getLoadingEvent().setValue(null);
        getQuestionCount();
        getPreviousPay();
    }

    private void getPreviousPay() {
        HashMap<String, String> map = new HashMap<>();
        // The user id is sent as the string value of the "uid" form entry.
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getPreviousPay(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<Integer>>() {
            @Override
            public void accept(Optional2<Integer> optional2) throws Exception {
                // Success is set before the value, so observers of both events see the success
                // first.
                getSuccessEvent().setValue(null);
                getPreviousPayEvent().setValue(optional2.getIncludeNull());
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handlingErrorMessages(throwable);
            }
        });
    }

    /**
     * This method is public, unlike getPreviousPay, so the count can be refreshed without
     * repeating the loading and previous-pay steps.
     */
    public void getQuestionCount(){
        mModel.getQuestionCount(AccountUtils.getUserId()).doOnSubscribe(this).subscribe(new Consumer<Optional2<Integer>>() {
            @Override
            public void accept(Optional2<Integer> optional2) throws Exception {
                getQuestionCountEvent().setValue(optional2.getIncludeNull());
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

}
