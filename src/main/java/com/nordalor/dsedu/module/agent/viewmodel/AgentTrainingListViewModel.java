/*
 * Loads the training course list for one tag in pages of 10 and posts the results through
 * BaseRefreshViewModel's refresh events. The tag comes from setJumpType and is sent as "laber".
 * initData shows loading and fetches page 1, while refresh and load-more share loadData and the
 * inherited mPage counter.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.agent.model.AgentTrainingTagListModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Description：创业-创业培训课列表
 */

public class AgentTrainingListViewModel extends BaseRefreshViewModel<AgentTrainingTagListModel, Entities.CampBean> {

    /**
     * Category value chosen by the caller; set it before initData, because every request reads it.
     */
    private int mJumpType;

    public AgentTrainingListViewModel(@NonNull Application application, AgentTrainingTagListModel agentTrainingTagModel) {
        super(application, agentTrainingTagModel);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    public void setJumpType(int jumpType) {
        mJumpType = jumpType;
    }


    @Override
    public void onViewRefresh() {
        loadData(true);
    }

    @Override
    public void onViewLoadmore() {
        loadData(false);
    }

    private void loadData(final boolean isUp) {
        HashMap<String, String> params = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        params.put("laber", String.valueOf(mJumpType));
        Observable<Optional2<Entities.CampBean>> campLeaderList = mModel.getCampLeaderList(params);
        // A null Observable from the model ends the call without subscribing, so no success, empty
        // or failure event is posted.
        if (campLeaderList == null) {
            return;
        }
        campLeaderList.doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.CampBean>>() {
            @Override
            public void accept(Optional2<Entities.CampBean> campBeanOptional2) throws Exception {
                Entities.CampBean netdiscItems = campBeanOptional2.getIncludeNull();
                if (isUp) {
                    // Emptiness is judged by the bean's total rather than by a list size: a total
                    // of 0 or a null bean shows the empty state, while a total of 25 shows
                    // success.
                    if (netdiscItems != null && netdiscItems.total > 0) {
                        getSuccessEvent().setValue(null);
                    } else {
                        getEmptyEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(netdiscItems);
                } else {
                    getFinishLoadmoreEvent().setValue(netdiscItems);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed load-more gives its page back, e.g. page 3 failing leaves mPage at 2;
                // refresh failures also show a message and post true, while load-more failures
                // post false.
                if (mPage > 1) {
                    mPage--;
                }
                if (isUp) {
                    handlingErrorMessages(throwable);
                    getFinishFailureEvent().setValue(true);
                } else {
                    getFinishFailureEvent().setValue(false);
                }
            }
        });
    }
}
