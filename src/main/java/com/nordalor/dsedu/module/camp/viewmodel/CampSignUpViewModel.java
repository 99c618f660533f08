/*
 * Loads a camp's sign-up order info page by page into a refreshable list. initData posts the
 * loading event and fetches page one, refresh restarts at page one, and load-more advances the
 * page. Each request is built from the inherited page counter, a fixed row count and the camp id
 * from setCid, and its outcome is reported through the base class's events. setCid has to be
 * called before initData, otherwise cid 0 is sent.
 */
package com.nordalor.dsedu.module.camp.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.camp.model.CampSignUpModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 功能说明: 我的训练营-报名信息
 */
public class CampSignUpViewModel extends BaseRefreshViewModel<CampSignUpModel, Entities.CampOrderInfoBean> {

    /**
     * Camp id sent as the cid query parameter; it stays 0 until setCid is called.
     */
    private int mCid;

    public CampSignUpViewModel(Application application, CampSignUpModel model) {
        super(application, model);
    }

    public void setCid(int cid) {
        mCid = cid;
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

    private void loadData(final boolean isUp) {
        HashMap<String, String> params = new HashMap<>();
        // mPage is inherited state shared by refresh and load-more: refresh resets it to 1, and
        // load-more increments it before the request, e.g. from 1 to 2.
        if (isUp) { mPage = 1; } else { mPage++; }
        params.put("page", String.valueOf(mPage));
        // Fixed page size of 100 rows.
        params.put("rows", String.valueOf(100));
        params.put("cid", String.valueOf(mCid));
        Observable<Optional2<Entities.CampOrderInfoBean>> observable = mModel.getCampOrderUserInfoList(params);
        // If the model returns no Observable, the load stops here and no event is posted.
        if (observable == null) { return; }
        // The view model itself is passed to doOnSubscribe, so it receives the subscription when
        // the request starts.
        observable.doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.CampOrderInfoBean>>() {
            @Override
            public void accept(Optional2<Entities.CampOrderInfoBean> optional) throws Exception {
                Entities.CampOrderInfoBean trainCampMainInfo = optional.getIncludeNull();
                if (isUp) {
                    // A first page counts as empty when the body is null or its total is 0 or
                    // less; the finish-refresh event still carries the bean, null included.
                    if (trainCampMainInfo == null || trainCampMainInfo.total <= 0) {
                        getEmptyEvent().setValue(null);
                    } else {
                        getSuccessEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(trainCampMainInfo);
                } else {
                    getFinishLoadmoreEvent().setValue(trainCampMainInfo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request undoes the increment, e.g. a failed load-more from page 2 goes
                // back to 1, while page 1 never drops below 1.
                if (mPage > 1) { mPage--; }
                // Only a failed refresh shows the error message; the failure flag tells the view
                // whether a refresh (true) or a load-more (false) failed.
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
