/*
 * Ties CampSuccessfulModel to BaseViewModel; it adds no state or requests, so all its behaviour
 * comes from the base class.
 */
package com.nordalor.dsedu.module.home.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.module.home.model.CampSuccessfulModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;

public class CampSuccessfulViewModel extends BaseViewModel<CampSuccessfulModel> {


    public CampSuccessfulViewModel(Application application, CampSuccessfulModel model) {
        super(application, model);
    }

}
