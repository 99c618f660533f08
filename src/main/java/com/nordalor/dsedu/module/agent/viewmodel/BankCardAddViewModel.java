/*
 * Looks up the bank name for a card number as it is entered and reports it once through a
 * SingleLiveEvent.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.module.agent.model.BankCardAddModel;
import com.nordalor.dsedu.module.mvvm.SingleLiveEvent;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 *添加银行卡viewModel
 */
public class BankCardAddViewModel extends BaseViewModel<BankCardAddModel> {

    private SingleLiveEvent<String> bankNameEvent;

    public SingleLiveEvent<String> getBankNameEvent() {
        // Passes the field to createSingleLiveEvent and keeps the returned event in it for later
        // calls.
        return bankNameEvent = createSingleLiveEvent(bankNameEvent);
    }

    public BankCardAddViewModel(@NonNull Application application, BankCardAddModel model) {
        super(application, model);
    }

    public void getBankName(String bankNo) {
        // Empty numbers and numbers of 14 characters or fewer send no request; for example, a
        // 16-digit number is looked up and a 14-digit one is not.
        if (!TextUtils.isEmpty(bankNo) && bankNo.length() > 14) {
            // Clearing mDisposables before the new request drops the subscriptions kept there,
            // such as a lookup still running for a previous number.
            mDisposables.clear();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("bankNo", bankNo);
            mModel.getBankName(hashMap).doOnSubscribe(this).subscribe(new Consumer<Optional2<String>>() {
                @Override
                public void accept(Optional2<String> s) throws Exception {
                    getBankNameEvent().setValue(s.getIncludeNull());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
    }
}
