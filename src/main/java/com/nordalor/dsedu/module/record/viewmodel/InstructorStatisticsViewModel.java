/*
 * Drives a screen with one record's instructor details above a paged list of registration
 * statistics. initData starts two independent requests. The first fetches the instructor record
 * for the current user and the id from setId, and delivers it through a lazily created LiveData.
 * The second, made through loadData, fetches page one of the statistics for the same id. Refresh
 * and load-more reuse loadData with ten rows per page, setting the inherited mPage back to 1 or
 * moving it forward. A failed load-more moves mPage back by one. Errors on the record raise the
 * error event; errors on the list raise only the failure event.
 */
package com.nordalor.dsedu.module.record.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.InstructorBean;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.record.model.InstructorStatisticsModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class InstructorStatisticsViewModel extends BaseRefreshViewModel<InstructorStatisticsModel, Entities.StatisticsBean> {

    /**
     * Used as "rid" by both requests; set it before initData.
     */
    private int mId;

    private MutableLiveData<InstructorBean> mMutableLiveData;

    public InstructorStatisticsViewModel(Application application, InstructorStatisticsModel model) {
        super(application, model);
    }

    public void setId(int id) {
        mId = id;
    }

    public MutableLiveData<InstructorBean> getMutableLiveData() {
        // createLiveData receives the current field and the result is stored back, so callers keep
        // reusing one instance.
        return mMutableLiveData = createLiveData(mMutableLiveData);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("rid", String.valueOf(mId));
        mModel.getActivityClass(params)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<InstructorBean>>() {
                    @Override
                    public void accept(Optional2<InstructorBean> optional) throws Exception {
                        getSuccessEvent().setValue(null);
                        getMutableLiveData().setValue(optional.getIncludeNull());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getErrorEvent().setValue(null);
                    }
                });
        // The list request starts right after the record request without waiting for it, so the
        // two responses can arrive in either order.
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
     * isUp true resets mPage to 1; false moves mPage forward before the request is built.
     */
    private void loadData(boolean isUp) {
        HashMap<String, String> params = new HashMap<>();
        if (isUp)
            mPage = 1;
        else
            mPage++;
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        // Unlike the record request, the list is keyed by rid alone and sends no uid.
        params.put("rid", String.valueOf(mId));
        mModel.getRegClassList(params)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.StatisticsBean>>() {
                    @Override
                    public void accept(Optional2<Entities.StatisticsBean> optional) throws Exception {
                        Entities.StatisticsBean statisticsBean = optional.getIncludeNull();
                        // No success or empty event is raised here, unlike the other paged view
                        // models; a null bean goes straight to the refresh event.
                        if (isUp) {
                            getFinishRefreshEvent().setValue(statisticsBean);
                        } else {
                            getFinishLoadmoreEvent().setValue(statisticsBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // mPage is rolled back the same way as in the other paged view models, but
                        // failures here skip handlingErrorMessages.
                        if (mPage > 1)
                            mPage--;
                        if (isUp) {
                            getFinishFailureEvent().setValue(true);
                        } else {
                            getFinishFailureEvent().setValue(false);
                        }
                    }
                });
    }
}
