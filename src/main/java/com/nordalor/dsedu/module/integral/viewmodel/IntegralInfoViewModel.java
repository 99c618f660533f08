/*
 * Fetches the signed-in user's money item and publishes it through a LiveData created by its
 * getter. initData raises the loading event and makes the first fetch. Later calls to getMoney
 * with false mark the item as a refresh and do not report errors.
 */
package com.nordalor.dsedu.module.integral.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.module.integral.model.IntegralInfoModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

public class IntegralInfoViewModel extends BaseViewModel<IntegralInfoModel> {
    private MutableLiveData<MoneyItem> mMoneyItemMutableLiveData;

    public IntegralInfoViewModel(Application application, IntegralInfoModel model) {
        super(application, model);
    }

    public void initData() {
        getLoadingEvent().setValue(null);
        getMoney(true);
    }

    public MutableLiveData<MoneyItem> getMoneyItemMutableLiveData() {
        return mMoneyItemMutableLiveData = createLiveData(mMoneyItemMutableLiveData);
    }

    /**
     * isFist separates the first load from later reloads; the success event fires on every
     * successful response, whichever kind it is.
     */
    public void getMoney(final boolean isFist) {
        mModel.getMoneyVIP(AccountUtils.getUserId()).doOnSubscribe(this).subscribe(new Consumer<Optional2<MoneyItem>>() {
            @Override
            public void accept(Optional2<MoneyItem> optional) throws Exception {
                getSuccessEvent().setValue(null);
                MoneyItem moneyItem = optional.getIncludeNull();
                // Only a non-null item from a reload gets setRefresh(true); a null item is still
                // posted as it is.
                if (!isFist && moneyItem != null) {
                    moneyItem.setRefresh(true);
                }
                getMoneyItemMutableLiveData().setValue(moneyItem);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors on reloads raise no event, so the LiveData keeps its last value.
                if (isFist) {
                    handlingErrorMessages(throwable);
                }
            }
        });
    }
}
