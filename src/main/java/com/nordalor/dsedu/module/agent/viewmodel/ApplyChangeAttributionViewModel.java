/*
 * Loads the current account's agent address for the attribution change screen and publishes it
 * through a LiveData. initData shows loading and requests the address with AccountUtils.getUserId
 * sent as "uid". On reply it ends loading with the success state before setting the address.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.MyAddressItem;
import com.nordalor.dsedu.module.agent.model.ApplyChangeAttributionModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 *申请变更归属viewModel
 */
public class ApplyChangeAttributionViewModel extends BaseViewModel<ApplyChangeAttributionModel> {

    private MutableLiveData<MyAddressItem> mAddressItemMutableLiveData;

    /**
     * Passes the current field to createLiveData and keeps what it returns, so later calls start
     * from the stored object.
     */
    public MutableLiveData<MyAddressItem> getAddressItemMutableLiveData() {
        return mAddressItemMutableLiveData = createLiveData(mAddressItemMutableLiveData);
    }


    public ApplyChangeAttributionViewModel(@NonNull Application application, ApplyChangeAttributionModel model) {
        super(application, model);
    }

    public void initData() {
        showLoadingEvent();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getAgentAddress(params).doOnSubscribe(this).subscribe(new Consumer<Optional2<MyAddressItem>>() {
            @Override
            public void accept(Optional2<MyAddressItem> myAddressItemOptional2) throws Exception {
                // Success is shown before the value is set, so the screen leaves loading before
                // observers receive the address.
                showSuccessEvent();
                getAddressItemMutableLiveData().setValue(myAddressItemOptional2.getIncludeNull());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showSuccessEvent();
            }
        });
    }
}
