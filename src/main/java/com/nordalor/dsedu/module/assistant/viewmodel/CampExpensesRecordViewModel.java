/*
 * Loads one student's payment records for refresh and load-more and keeps a page counter beside
 * the request. Callers set the user id and then call initData, which posts loading and refreshes.
 * Results become success or empty events plus finish-refresh or finish-loadmore. Failures roll
 * back the counter and post finish-failure, true for refresh and false for load-more.
 */
package com.nordalor.dsedu.module.assistant.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.ExpensesRecordItem;
import com.nordalor.dsedu.module.assistant.model.CampExpensesRecordModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampExpensesRecordViewModel extends BaseRefreshViewModel<CampExpensesRecordModel,
        List<ExpensesRecordItem>> {

    /**
     * Student whose records are loaded. It must be set before initData, or uid is sent as "0".
     */
    private long mUserId;

    public CampExpensesRecordViewModel(Application application, CampExpensesRecordModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    @Override
    public void onViewRefresh() {
        loadData(true);
    }

    @Override
    public void onViewLoadmore() {
        loadData(false);
    }

    private void loadData(boolean isUp){
        Map<String,String> map = new HashMap<>();
        map.put("uid", String.valueOf(mUserId));
        // Refresh resets the page to 1 and load-more moves it forward. For example, two load-mores
        // after a refresh leave mPage at 3, and a failure on the next one takes it back to 3 from
        // 4.
        if(isUp){
            mPage = 1;
        }else {
            mPage ++;
        }
        // The subscription is handed to the view model through doOnSubscribe(this).
        mModel.getPayOrders(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<List<ExpensesRecordItem>>>() {
            @Override
            public void accept(Optional2<List<ExpensesRecordItem>> optional2) throws Exception {
                List<ExpensesRecordItem> data = optional2.getIncludeNull();
                if(isUp){
                    // A null or empty list on refresh posts the empty event; anything else posts
                    // success.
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
                // The counter is only lowered while it is above 1, so it never goes below 1.
                if(mPage > 1){
                    mPage--;
                }
                if(isUp){
                    handlingErrorMessages(throwable);
                    getFinishFailureEvent().setValue(true);
                }else {
                    getFinishFailureEvent().setValue(false);
                }
            }
        });
    }
}
