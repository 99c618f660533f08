/*
 * Pages through the signed-in user's registered classes, ten rows per page, for a refreshable
 * list. initData and onViewRefresh call loadData(true), which resets to page one. onViewLoadmore
 * calls loadData(false), which advances the inherited mPage. A first page with no entries raises
 * the empty event instead of success. A failed request moves mPage back so that the next load-more
 * asks for the same page again.
 */
package com.nordalor.dsedu.module.record.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.record.model.InstructorRecordModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class InstructorRecordViewModel extends BaseRefreshViewModel<InstructorRecordModel, Entities.ActivityBean> {

    public InstructorRecordViewModel(Application application, InstructorRecordModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
        // The loading event is raised only on the first load; pull-to-refresh skips it.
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

    private void loadData(boolean isUp) {
        HashMap<String, String> params = new HashMap<>();
        // mPage changes before the request is sent, and the error handler undoes a load-more step.
        // For example, after pages 1 and 2 have loaded, a load-more sets mPage to 3; if it fails,
        // mPage goes back to 2.
        if (isUp)
            mPage = 1;
        else
            mPage++;
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        Observable<Optional2<Entities.ActivityBean>> observable = mModel.getUserRegClass(params);
        // If the model returns no stream, the method ends here without raising any event.
        if (observable == null) return;
        observable.doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.ActivityBean>>() {
                    @Override
                    public void accept(Optional2<Entities.ActivityBean> optional) throws Exception {
                        Entities.ActivityBean activityBean = optional.getIncludeNull();
                        if (isUp) {
                            // A null bean or a total of 0 counts as empty. The refresh event still
                            // fires afterwards with the same, possibly null, bean.
                            if (activityBean != null && activityBean.total > 0)
                                getSuccessEvent().setValue(null);
                            else
                                getEmptyEvent().setValue(null);
                            getFinishRefreshEvent().setValue(activityBean);
                        } else {
                            getFinishLoadmoreEvent().setValue(activityBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // mPage is only decremented above 1, so it never drops below the first
                        // page; a failed refresh has already set it to 1.
                        if (mPage > 1)
                            mPage--;
                        // Only refresh failures go through handlingErrorMessages. The flag on the
                        // failure event marks whether a refresh (true) or a load-more (false)
                        // failed.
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
