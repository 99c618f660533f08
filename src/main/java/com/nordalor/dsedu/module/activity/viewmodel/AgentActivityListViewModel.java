/*
 * Pages through a list of activities from getRegList, ten rows at a time with type "0", and
 * reports each page through the base class's refresh, load-more, empty and failure events.
 * initData raises the loading event and fetches the first page. Refresh restarts at page 1 and
 * load-more asks for the next page. mPage, inherited from the base class, is the only state shared
 * between requests, and it is rolled back on failure so that a retry asks for the same page again.
 */
package com.nordalor.dsedu.module.activity.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.activity.model.AgentActivityListModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class AgentActivityListViewModel extends BaseRefreshViewModel<AgentActivityListModel, Entities.ActivityBean> {

    public AgentActivityListViewModel(Application application, AgentActivityListModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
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
     * Refresh resets mPage to 1 and load-more advances it before the map is built; for example, a
     * second load-more after a refresh requests page 3.
     */
    private void loadData(boolean isUp) {
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("type", "0");

        mModel.getRegList(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.ActivityBean>>() {
                    @Override
                    public void accept(Optional2<Entities.ActivityBean> optional) throws Exception {

                        Entities.ActivityBean data = optional.getIncludeNull();

                        if (isUp) {
                            // A refresh counts as empty when the response is null or its total is
                            // 0 or less, and the finished-refresh event is posted in either case.
                            if (data != null && data.total > 0) {
                                getSuccessEvent().setValue(null);
                            } else {
                                getEmptyEvent().setValue(null);
                            }
                            getFinishRefreshEvent().setValue(data);
                        } else {
                            getFinishLoadmoreEvent().setValue(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Undoes the increment made before the request, so a failed load-more from
                        // page 2 to 3 leaves mPage at 2; page 1 is never decremented.
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (isUp) {

                            // Only a failed refresh reports the error; a failed load-more just
                            // ends the load-more with the failure event set to false.
                            handlingErrorMessages(throwable);
                            getFinishFailureEvent().setValue(true);
                        } else {
                            getFinishFailureEvent().setValue(false);
                        }
                    }
                });
    }
}
