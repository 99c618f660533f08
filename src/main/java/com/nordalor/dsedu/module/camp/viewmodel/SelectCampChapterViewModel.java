/*
 * Loads the user's training-camp list page by page into a refreshable list, filtered by a jump
 * type. initData posts the loading event and requests page one, refresh restarts at page one, and
 * load-more advances the page. Each query carries the inherited page counter, 10 rows, the type
 * set through setJumpType and the account's user id. setJumpType should run before initData, or
 * type 0 is sent.
 */
package com.nordalor.dsedu.module.camp.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.camp.model.SelectCampChapterModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 功能说明: 训练营
 */
public class SelectCampChapterViewModel extends BaseRefreshViewModel<SelectCampChapterModel, Entities.CampBean> {
    /**
     * Sent as the type query parameter; it is 0 until setJumpType is called and is read on each
     * load, so a change applies to the next request.
     */
    private int mJumpType;

    public SelectCampChapterViewModel(Application application, SelectCampChapterModel selectCampChapterModel) {
        super(application, selectCampChapterModel);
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
        // Refresh resets the shared mPage to 1; load-more increments it first, e.g. from 2 to 3.
        if (isUp) { mPage = 1; } else { mPage++; }
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        params.put("type", String.valueOf(mJumpType));
        // The user id is fetched from AccountUtils at each load rather than stored.
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        Observable<Optional2<Entities.CampBean>> observable = mModel.getMyCampList(params);
        // A null Observable ends the load without any event.
        if (observable == null) { return; }
        observable.doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.CampBean>>() {
            @Override
            public void accept(Optional2<Entities.CampBean> optional) throws Exception {
                Entities.CampBean mCampBean = optional.getIncludeNull();
                if (isUp) {
                    // A first page is shown as empty when the body is null or its total is 0 or
                    // less; the refresh-finish event receives the bean either way.
                    if (mCampBean == null || mCampBean.total <= 0) {
                        getEmptyEvent().setValue(null);
                    } else {
                        getSuccessEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(mCampBean);
                } else {
                    getFinishLoadmoreEvent().setValue(mCampBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the increment is undone, e.g. a failed load-more of page 2 restores
                // page 1; mPage never goes below 1.
                if (mPage > 1) { mPage--; }
                // Error messages appear only for a failed refresh; the failure event's true or
                // false marks refresh versus load-more.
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
