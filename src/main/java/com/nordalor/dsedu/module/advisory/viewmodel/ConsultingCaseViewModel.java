/*
 * Fetches one consulting case by its id. setAid stores the id, initData sends it as "cid", shows
 * loading, and on success publishes the result, which may be null, into the case live data that
 * the fragment observes. On error it only switches to the success state, so the live data keeps
 * its previous value.
 */
package com.nordalor.dsedu.module.advisory.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.ConsultingCaseItem;
import com.nordalor.dsedu.module.advisory.model.ConsultingCaseModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class ConsultingCaseViewModel extends BaseViewModel<ConsultingCaseModel> {
    private MutableLiveData<ConsultingCaseItem> mCaseItemMutableLiveData;
    private long mAid;

    public ConsultingCaseViewModel(Application application, ConsultingCaseModel model) {
        super(application, model);
    }

    public void setAid(long mAid) {
        this.mAid = mAid;
    }

    public MutableLiveData<ConsultingCaseItem> getCaseItemMutableLiveData() {
        // The field is reassigned from createLiveData on each call, so the observer and the
        // success path both go through this getter.
        return mCaseItemMutableLiveData = createLiveData(mCaseItemMutableLiveData);
    }


    public void initData() {
        final HashMap<String, String> map = new HashMap<>();
        // 案例id
        map.put("cid", String.valueOf(mAid));

        showLoadingEvent();
        mModel.getConsultCaseInfo(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<ConsultingCaseItem>>() {
            @Override
            public void accept(Optional2<ConsultingCaseItem> optionalConsultingCaseItemOptional2) throws Exception {
                showSuccessEvent();
                // A null body is published too; the fragment's observer ignores it.
                getCaseItemMutableLiveData().setValue(optionalConsultingCaseItemOptional2.getIncludeNull());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error path fires the same success event and never touches the live data, so
                // the header stays as it was.
                showSuccessEvent();
            }
        });


    }

}
