/*
 * Binds the user-info model to the base refresh view model, with a list of TitleItem as its data
 * type, and adds no requests or state of its own.
 */
package com.nordalor.dsedu.module.activity.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.TitleItem;
import com.nordalor.dsedu.module.activity.model.ActivitiesUserInfoModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;

import java.util.List;

public class ActivitiesUserInfoViewModel extends BaseRefreshViewModel<ActivitiesUserInfoModel, List<TitleItem>> {

    public ActivitiesUserInfoViewModel(Application application, ActivitiesUserInfoModel model) {
        super(application, model);
    }
}
