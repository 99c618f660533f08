/*
 * Fetches the current account's real-name verification details after the account is opened and
 * publishes them through a LiveData. initData posts loading and requests the info with
 * AccountUtils.getUserId. It then posts success followed by the item, or on failure posts the
 * error event alone.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.module.agent.model.SuccessfullyOpenedModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

/**
 *开通成功后viewModel
 */
public class SuccessfullyOpenedViewModel extends BaseViewModel<SuccessfullyOpenedModel> {

    private MutableLiveData<VerifiedItem> mVerifiedItemLiveData;

    /**
     * Passes the stored field to createLiveData and keeps the returned object in it for later
     * calls.
     */
    public MutableLiveData<VerifiedItem> getVerifiedItemLiveData() {
        return mVerifiedItemLiveData = createLiveData(mVerifiedItemLiveData);
    }

    public SuccessfullyOpenedViewModel(@NonNull Application application, SuccessfullyOpenedModel successfullyOpenedModel) {
        super(application, successfullyOpenedModel);
    }

    public void initData() {
        getLoadingEvent().setValue(null);
        mModel.getRealNameInfo(AccountUtils.getUserId()).doOnSubscribe(this).subscribe(new Consumer<Optional2<VerifiedItem>>() {
            @Override
            public void accept(Optional2<VerifiedItem> verifiedItemOptional2) throws Exception {
                getSuccessEvent().setValue(null);
                getVerifiedItemLiveData().setValue(verifiedItemOptional2.getIncludeNull());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Unlike the success path, no message is shown here, and the verification LiveData
                // keeps its previous value.
                getErrorEvent().setValue(null);
            }
        });
    }
}
