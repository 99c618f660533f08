/*
 * Loads the current account's address once and hands it to the view through LiveData. initData
 * first shows a loading state. It then asks the model for the address of the user id from
 * AccountUtils. On success it ends the loading state and sets the returned value on the LiveData.
 * On error it ends the loading state the same way and leaves the LiveData as it was.
 */
package com.nordalor.dsedu.module.exchange.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.module.exchange.model.ExchangeBookModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

public class ExchangeBookViewModel extends BaseViewModel<ExchangeBookModel> {
    private MutableLiveData<AddressItem> mAddressItemMutableLiveData;

    public ExchangeBookViewModel(Application application, ExchangeBookModel model) {
        super(application, model);
    }

    public MutableLiveData<AddressItem> getAddressItemMutableLiveData() {
        // Passes the current field to createLiveData and stores the result back, so the view and
        // initData share whatever instance it returns.
        return mAddressItemMutableLiveData = createLiveData(mAddressItemMutableLiveData);
    }

    public void initData() {
        showLoadingEvent();
        mModel.queryAddress(AccountUtils.getUserId())
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<AddressItem>>() {
                    @Override
                    public void accept(Optional2<AddressItem> itemOptional) throws Exception {
                        showSuccessEvent();
                        getAddressItemMutableLiveData().setValue(itemOptional.getIncludeNull());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is not passed on, so the page state ends exactly as on
                        // success.
                        showSuccessEvent();
                    }
                });
    }
}
