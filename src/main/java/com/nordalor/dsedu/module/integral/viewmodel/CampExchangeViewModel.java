/*
 * Pages through camp lists, choosing by mType between all camps (1) and the signed-in user's camps
 * (2). setType has to run before initData, because initData loads page one at once and loadData
 * returns without a request when mType is neither 1 nor 2. Results and failures reach the view
 * through the base class's events, and mPage is kept across refresh and load-more.
 */
package com.nordalor.dsedu.module.integral.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.integral.model.CampExchangeModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class CampExchangeViewModel extends BaseRefreshViewModel<CampExchangeModel, Entities.CampBean> {
    private int mType;

    public CampExchangeViewModel(Application application, CampExchangeModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    public void setType(int type) {
        mType = type;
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
        HashMap<String, String> map = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        map.put("page", String.valueOf(mPage));
        // Ten rows per page. Values go in as strings, so page 3 becomes "page"="3".
        map.put("rows", String.valueOf(10));

        // Type 2 lists the current user's camps, type 1 all camps
        Observable<Optional2<Entities.CampBean>> observable = null;
        if (mType == 2) {
            map.put("uid", String.valueOf(AccountUtils.getUserId()));
            observable = mModel.getMyCampList(map);
        } else if (mType == 1) {
            observable = mModel.getCampList(map);
        }
        // For any other type no request is made. No finish or failure event fires, and mPage keeps
        // the value it was just given.
        if (observable == null) {
            return;
        }

        observable.doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.CampBean>>() {
            @Override
            public void accept(Optional2<Entities.CampBean> optional) throws Exception {
                Entities.CampBean entity = optional.getIncludeNull();
                if (isUp) {
                    if (entity != null && entity.total > 0) {
                        getSuccessEvent().setValue(null);
                    } else {
                        getEmptyEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(entity);
                } else {
                    getFinishLoadmoreEvent().setValue(entity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed load-more steps mPage back, for example from 3 to 2, so the next
                // load-more asks for page 3 again. Only refresh failures show the error message.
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
