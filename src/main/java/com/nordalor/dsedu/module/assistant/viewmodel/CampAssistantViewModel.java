/*
 * Loads the signed-in user's camp list for the refresh and load-more paths. initData posts a
 * loading event and runs a refresh. A refresh result posts a success or empty event and then
 * finish-refresh with the list. A load-more result posts finish-loadmore. Failures post
 * finish-failure, true for refresh and false for load-more.
 */
package com.nordalor.dsedu.module.assistant.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.module.assistant.model.CampAssistantModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampAssistantViewModel extends BaseRefreshViewModel<CampAssistantModel,List<CampItem>> {
    public CampAssistantViewModel(Application application, CampAssistantModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
        // The loading event is posted before the request, so the view shows progress before any
        // result can arrive.
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    @Override
    public void onViewRefresh() {
        loadData(true);
    }

    @Override
    public void onViewLoadmore() {
        loadData(false);
    }

    /**
     * isUp true means a refresh and false means load-more. Both paths send the same two keys.
     */
    private void loadData(boolean isUp){
        Map<String,String> map = new HashMap<>();
        // uid comes from the signed-in account through AccountUtils, and type is fixed at "1".
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("type", String.valueOf(1));
        mModel.getTeamCampByGrouper(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<List<CampItem>>>() {
            @Override
            public void accept(Optional2<List<CampItem>> optional2) throws Exception {
                // getIncludeNull can return null. On refresh, a null list and an empty list both
                // count as empty.
                List<CampItem> data = optional2.getIncludeNull();
                if(isUp){
                    if(data != null && data.size() > 0){
                        getSuccessEvent().setValue(null);
                    }else {
                        getEmptyEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(data);
                }else {
                    getFinishLoadmoreEvent().setValue(data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(mPage > 1){
                    mPage--;
                }
                if(isUp){
                    // Only refresh failures go through handlingErrorMessages; a load-more failure
                    // only signals false.
                    handlingErrorMessages(throwable);
                    getFinishFailureEvent().setValue(true);
                }else {
                    getFinishFailureEvent().setValue(false);
                }
            }
        });
    }
}
