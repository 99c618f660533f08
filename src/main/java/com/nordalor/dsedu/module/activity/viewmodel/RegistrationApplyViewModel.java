/*
 * Loads one activity item for mRid and hands it to the screen through a LiveData, raising a
 * loading event before the request and a success event after it. It extends BaseViewModel rather
 * than the refresh base class, and its initData calls no superclass initData. setRid must be
 * called first, because the request reads mRid. Errors are only reported, with no retry.
 */
package com.nordalor.dsedu.module.activity.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.module.activity.model.RegistrationApplyModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class RegistrationApplyViewModel extends BaseViewModel<RegistrationApplyModel> {
    private int mRid;

    private MutableLiveData<ActivityItem> mActivityItemMutableLiveData;


    public RegistrationApplyViewModel(Application application, RegistrationApplyModel model) {
        super(application, model);
    }

    public void setRid(int rid) {
        mRid = rid;
    }

    /**
     * Observers and getRegistration both use this getter; the item it holds may be null.
     */
    public MutableLiveData<ActivityItem> getActivityItemMutableLiveData() {
        return mActivityItemMutableLiveData = createLiveData(mActivityItemMutableLiveData);
    }

    public void initData() {
        getLoadingEvent().setValue(null);
        getRegistration();
    }

    private void getRegistration() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(mRid));

        mModel.getRegistration(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<ActivityItem>>() {
                    @Override
                    public void accept(Optional2<ActivityItem> optional) throws Exception {

                        ActivityItem activityItem = optional.getIncludeNull();

                        // The item, null or not, is posted before success is signalled, so it is
                        // already set when the success event fires.
                        getActivityItemMutableLiveData().setValue(activityItem);
                        getSuccessEvent().setValue(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handlingErrorMessages(throwable);
                    }
                });
    }
}
