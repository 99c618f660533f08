/*
 * Fetches the list of training category tags once, with no paging and an empty parameter map, and
 * exposes it through a LiveData. initData posts loading, then does one of three things: it fills
 * getNetdiscTagItems and posts success, it posts the empty event, or it shows the error message
 * and posts the error event.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.AgentTrainingTagItem;
import com.nordalor.dsedu.module.agent.model.AgentTrainingTagModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * Description：创业-》创业课培训
 */

public class AgentTrainingTagViewModel extends BaseViewModel<AgentTrainingTagModel> {

    private MutableLiveData<List<AgentTrainingTagItem>> mNetdiscTagItems;

    public AgentTrainingTagViewModel(@NonNull Application application, AgentTrainingTagModel agentTrainingTagModel) {
        super(application, agentTrainingTagModel);
    }

    /**
     * Hands the current field to createLiveData and stores the result back, so later calls start
     * from the object kept in the field.
     */
    public MutableLiveData<List<AgentTrainingTagItem>> getNetdiscTagItems() {
        return mNetdiscTagItems = createLiveData(mNetdiscTagItems);
    }

    public void initData() {
        getLoadingEvent().setValue(null);
        mModel.getLeaderCategory(new HashMap<String, String>()).doOnSubscribe(this).subscribe(new Consumer<Optional2<List<AgentTrainingTagItem>>>() {
            @Override
            public void accept(Optional2<List<AgentTrainingTagItem>> listOptional2) throws Exception {
                List<AgentTrainingTagItem> netdiscTagItems = listOptional2.getIncludeNull();
                // A null or empty list posts only the empty event and leaves the tag LiveData
                // unchanged, so observers keep any earlier list.
                if (netdiscTagItems != null && netdiscTagItems.size() > 0) {
                    getSuccessEvent().setValue(null);
                    getNetdiscTagItems().setValue(listOptional2.getIncludeNull());
                } else {
                    getEmptyEvent().setValue(null);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handlingErrorMessages(throwable);
                getErrorEvent().setValue(null);
            }
        });
    }
}
