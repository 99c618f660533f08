/*
 * Loads one instructor record for the signed-in user and publishes it through a lazily created
 * LiveData. Call setId before initData, because initData reads mId to build the "rid" parameter.
 * initData first raises the loading event and then requests the record through CreditDetailsModel.
 * On success it raises the success event and then pushes the record. On failure it raises only the
 * error event.
 */
package com.nordalor.dsedu.module.record.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.InstructorBean;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.module.record.model.CreditDetailsModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class CreditDetailsViewModel extends BaseViewModel<CreditDetailsModel> {

    /**
     * Record id sent as "rid". It stays 0 until setId is called.
     */
    private int mId;

    private MutableLiveData<InstructorBean> mMutableLiveData;

    public CreditDetailsViewModel(Application application, CreditDetailsModel model) {
        super(application, model);
    }

    public void setId(int id) {
        mId = id;
    }

    public MutableLiveData<InstructorBean> getMutableLiveData() {
        // The result of createLiveData is written back to the field, so later calls pass the
        // existing instance in again.
        return mMutableLiveData = createLiveData(mMutableLiveData);
    }

    public void initData(){
        getLoadingEvent().setValue(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("rid", String.valueOf(mId));
        // Passing this to doOnSubscribe hands the Disposable to the view model itself when the
        // request starts.
        mModel.getActivityClass(params)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<InstructorBean>>() {
                    @Override
                    public void accept(Optional2<InstructorBean> optional) throws Exception {
                        getSuccessEvent().setValue(null);
                        // The value from getIncludeNull is posted without a null check, so
                        // observers must cope with a null record. CreditListViewModel, by
                        // contrast, tests for null.
                        getMutableLiveData().setValue(optional.getIncludeNull());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getErrorEvent().setValue(null);
                    }
                });
    }
}
