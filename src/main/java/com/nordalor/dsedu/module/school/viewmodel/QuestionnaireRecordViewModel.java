/*
 * Pages through one user's evaluation topic records, 10 rows a page, and publishes each page
 * through the inherited refresh events. setUserId supplies "uid" before initData, which shows the
 * loading state and requests page 1. Refresh and load-more reuse loadData with the shared page
 * counter.
 */
package com.nordalor.dsedu.module.school.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.school.model.QuestionnaireRecordModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class QuestionnaireRecordViewModel extends BaseRefreshViewModel<QuestionnaireRecordModel, Entities.EvaluationTopicsBean> {

    private long mUserId;

    public QuestionnaireRecordViewModel(Application application, QuestionnaireRecordModel model) {
        super(application, model);
    }

    public void setUserId(long userId) {
        mUserId = userId;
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

    private void loadData(boolean isUp) {
        HashMap<String, String> map = new HashMap<>();
        // Example: a refresh sends page 1 and each load-more sends the next page. If page 2 fails,
        // the error handler returns the counter to 1, so the next load-more asks for page 2 again.
        if (isUp) mPage = 1;
        else mPage++;
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("uid", String.valueOf(mUserId));
        mModel.getTopicUserList(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.EvaluationTopicsBean>>() {
                    @Override
                    public void accept(Optional2<Entities.EvaluationTopicsBean> optional) throws Exception {
                        Entities.EvaluationTopicsBean userBean = optional.getIncludeNull();
                        if (isUp) {
                            // On a refresh, a null bean or a total of 0 or less shows the empty
                            // state; the bean is still forwarded either way.
                            if (userBean != null && userBean.total > 0)
                                getSuccessEvent().setValue(null);
                            else getEmptyEvent().setValue(null);
                            getFinishRefreshEvent().setValue(userBean);
                        } else {
                            getFinishLoadmoreEvent().setValue(userBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The counter stays at least 1. True marks a failed refresh, which is also
                        // passed to handlingErrorMessages, and false marks a failed load-more.
                        if (mPage > 1) mPage--;
                        if (isUp) {
                            handlingErrorMessages(e);
                            getFinishFailureEvent().setValue(true);
                        } else getFinishFailureEvent().setValue(false);
                    }
                });
    }
}
