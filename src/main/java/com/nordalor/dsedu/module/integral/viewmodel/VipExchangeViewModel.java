/*
 * Supplies a fixed two-item exchange list without any network call. initData raises the success
 * event and then sends the list through the finish-refresh event.
 */
package com.nordalor.dsedu.module.integral.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ExchangeItem;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;

import java.util.ArrayList;
import java.util.List;

public class VipExchangeViewModel extends BaseRefreshViewModel<BaseModel, List<ExchangeItem>> {

    public VipExchangeViewModel(Application application, BaseModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
        getSuccessEvent().setValue(null);
        List<ExchangeItem> list = new ArrayList<>();
        // Each item gets a number, 200 or 4000, and two strings read from resources through the
        // application instance.
        list.add(new ExchangeItem(200, MainApplication.getInstance().getString(R.string.integral_exchange_item1), MainApplication.getInstance().getString(R.string.integral_experience1)));
        list.add(new ExchangeItem(4000, MainApplication.getInstance().getString(R.string.integral_exchange_item2), MainApplication.getInstance().getString(R.string.integral_experience2)));
        getFinishRefreshEvent().setValue(list);
    }
}
