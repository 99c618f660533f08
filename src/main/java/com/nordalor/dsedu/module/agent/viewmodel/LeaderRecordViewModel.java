/*
 * Loads the current account's leader application records and reports them through
 * BaseRefreshViewModel's refresh and load-more events. initData shows loading and starts a
 * refresh. Each request sends only AccountUtils.getUserId as "uid", while the inherited mPage
 * counter is reset, advanced or stepped back around it.
 */
package com.nordalor.dsedu.module.agent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.data.LeaderApplyItem;
import com.nordalor.dsedu.module.agent.model.LeaderRecordModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 *领授记录viewModel
 */
public class LeaderRecordViewModel extends BaseRefreshViewModel<LeaderRecordModel, List<LeaderApplyItem>> {

    public LeaderRecordViewModel(@NonNull Application application, LeaderRecordModel model) {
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
     * Refresh sets mPage to 1, and load-more raises it by one before the request is made.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> params = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getLeaderList(params).doOnSubscribe(this).subscribe(new Consumer<Optional2<List<LeaderApplyItem>>>() {
            @Override
            public void accept(Optional2<List<LeaderApplyItem>> listOptional2) throws Exception {
                List<LeaderApplyItem> items = listOptional2.getIncludeNull();
                if (isUp) {
                    // On refresh, a null or empty list shows the empty state and anything else the
                    // success state; the list is passed to the refresh finish event in both cases.
                    if (items != null && items.size() > 0) {
                        getSuccessEvent().setValue(null);
                    } else {
                        getEmptyEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(items);
                } else {
                    getFinishLoadmoreEvent().setValue(items);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failure lowers mPage only when it is above 1, e.g. from 2 back to 1; refresh
                // failures also run handlingErrorMessages and post true, while load-more failures
                // post false.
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
