/*
 * Lists the periods of one camp for the signed-in user, with the camp chosen through setCid. Every
 * load, whether first, refresh or load-more, sends the same camp id, user id and a type of 2, with
 * no page number. isUp only decides which finish event gets the result and whether the success or
 * empty state is set. setCid must be called before initData.
 */
package com.nordalor.dsedu.module.assistant.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.data.CampPayBean;
import com.nordalor.dsedu.module.assistant.model.SelectCampPeriodModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class SelectCampPeriodViewModel extends BaseRefreshViewModel<SelectCampPeriodModel, List<CampPayBean.PeriodsListBean>> {

    /**
     * Camp id, sent as "campId"; it is 0 until setCid is called.
     */
    private int mCid;

    public SelectCampPeriodViewModel(@NonNull Application application, SelectCampPeriodModel model) {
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

    private void loadData(boolean isUp) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("campId", String.valueOf(mCid));
        // The user id is read from AccountUtils each time a request is built, so a change of
        // account takes effect on the next load.
        hashMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        hashMap.put("type", String.valueOf(2));

        mModel
                .getTeamCampByPeriod(hashMap)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<CampPayBean.PeriodsListBean>>>() {
                    @Override
                    public void accept(Optional2<List<CampPayBean.PeriodsListBean>> response) throws Exception {

                        List<CampPayBean.PeriodsListBean> data = response.getIncludeNull();
                        if (isUp) {
                            // Only a refresh sets the success or empty state; a null or empty list
                            // counts as empty.
                            if (data != null && data.size() > 0) {
                                getSuccessEvent().setValue(null);
                            } else {
                                getEmptyEvent().setValue(null);
                            }
                            getFinishRefreshEvent().setValue(data);
                        } else {
                            // A load-more hands its list, null included, straight to the load-more
                            // event.
                            getFinishLoadmoreEvent().setValue(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mPage > 1) {
                            mPage--;
                        }
                        // true marks a failed refresh, which also shows the error message; false
                        // marks a failed load-more.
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
