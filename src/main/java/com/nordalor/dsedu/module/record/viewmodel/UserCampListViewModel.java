/*
 * Loads the current user's camp list for a pull-to-refresh screen and reports each outcome through
 * the base class's events. initData and onViewRefresh both take the refresh path, and
 * onViewLoadmore takes the load-more path, all through loadData. loadData adjusts the shared mPage
 * counter before the request and rolls it back on failure. The isUp flag captured by the callbacks
 * decides which events fire.
 */
package com.nordalor.dsedu.module.record.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.record.model.UserCampsListModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class UserCampListViewModel extends BaseRefreshViewModel<UserCampsListModel, List<CampItem>> {

    private int mType;

    private int mJumpType;

    public UserCampListViewModel(Application application, UserCampsListModel mContent) {
        super(application, mContent);
    }

    @Override
    public void initData() {
        super.initData();
        // Posts the loading event before the first request, so the screen shows its loading state
        // until a success, empty or failure event replaces it.
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public void setJumpType(int mJumpType) {
        this.mJumpType = mJumpType;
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
        HashMap<String, String> mMaps = new HashMap<>();
        // Refresh resets the counter to 1; load-more advances it, for example from 2 to 3.
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        mMaps.put("uid", String.valueOf(AccountUtils.getUserId()));
        // doOnSubscribe hands the request's Disposable to this view model, which acts as the
        // RxJava Consumer for it.
        mModel.getUserCampClass(mMaps)
                .doOnSubscribe(UserCampListViewModel.this)
                .subscribe(new Consumer<Optional2<List<CampItem>>>() {
                    @Override
                    public void accept(Optional2<List<CampItem>> mOptional) throws Exception {
                        List<CampItem> list = mOptional.getIncludeNull();
                        if (isUp) {
                            if (list == null || list.size() <= 0) {
                                //如果集合为空或者集合的长度等于0
                                getEmptyEvent().setValue(null);
                            } else {
                                getSuccessEvent().setValue(null);
                            }
                            // The refresh-finished event gets the list even when it is null or
                            // empty, after the empty or success event has set the page state.
                            getFinishRefreshEvent().setValue(list);
                        } else {
                            getFinishLoadmoreEvent().setValue(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Undoes the increment of a failed load-more, for example 3 back to 2, so
                        // the next attempt asks for the same page again. The guard keeps the
                        // counter from dropping below 1.
                        if (mPage > 1) mPage--;
                        if (isUp) {
                            handlingErrorMessages(e);
                            // true marks a failed refresh and false a failed load-more; only
                            // refresh failures also go through handlingErrorMessages.
                            getFinishFailureEvent().setValue(true);
                        } else {
                            getFinishFailureEvent().setValue(false);
                        }
                    }
                });
    }
}
