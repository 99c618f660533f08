/*
 * Ties ApplyChangeSeniorModel to BaseViewModel for the screen that applies to change a superior;
 * apart from the constructor it adds no state or behavior.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.module.agent.model.ApplyChangeSeniorModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;

/**
 *申请变更上级VIewModel
 */
public class ApplyChangeSeniorViewModel extends BaseViewModel<ApplyChangeSeniorModel> {
    public ApplyChangeSeniorViewModel(@NonNull Application application, ApplyChangeSeniorModel model) {
        super(application, model);
    }
}
