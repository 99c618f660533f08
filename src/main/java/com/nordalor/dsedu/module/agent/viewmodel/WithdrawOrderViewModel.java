/*
 * View model that extends BaseRefreshViewModel over a WithdrawOrderModel, with Object as its
 * second type argument, and adds one integer type value that callers store through setType.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nordalor.dsedu.module.agent.model.WithdrawOrderModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;

public class WithdrawOrderViewModel extends BaseRefreshViewModel<WithdrawOrderModel, Object> {

    /**
     * Holds the last value passed to setType, and is 0 until setType is first called.
     */
    private int mType;

    public WithdrawOrderViewModel(@NonNull Application application, @Nullable WithdrawOrderModel dataModel) {
        super(application, dataModel);
    }

    public void setType(int type) {
        mType = type;
    }
}
