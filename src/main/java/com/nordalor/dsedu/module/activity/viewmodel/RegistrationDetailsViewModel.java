/*
 * Shows an activity item for mRid and the list of RegInfoItem records for that activity and the
 * current user. getRegistration fetches the item and calls loadData for the list only after the
 * item request succeeds, so that path never reaches the list request when the item request fails.
 * initData and refresh both go through getRegistration, while load-more fetches the list alone.
 * addShare is public for the screen and ignores its outcome.
 */
package com.nordalor.dsedu.module.activity.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.RegInfoItem;
import com.nordalor.dsedu.module.activity.model.RegistrationDetailsModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class RegistrationDetailsViewModel extends BaseRefreshViewModel<RegistrationDetailsModel, List<RegInfoItem>> {
    /**
     * Sent as "rid" in every request, so setRid must be called before initData.
     */
    private int mRid;


    private MutableLiveData<ActivityItem> mActivityItemMutableLiveData;


    public RegistrationDetailsViewModel(Application application, RegistrationDetailsModel model) {
        super(application, model);
    }

    public void setRid(int rid) {
        mRid = rid;
    }

    public MutableLiveData<ActivityItem> getActivityItemMutableLiveData() {
        return mActivityItemMutableLiveData = createLiveData(mActivityItemMutableLiveData);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        getRegistration();
    }

    @Override
    public void onViewRefresh() {
        // Refresh reloads the item and then the list, not the list alone.
        getRegistration();
    }

    @Override
    public void onViewLoadmore() {
        loadData();
    }

    /**
     * The list has no paging: every call sends the same rid and uid, and the result is always
     * posted as a finished refresh, even when this runs for a load-more.
     */
    private void loadData() {

        HashMap<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(mRid));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));

        mModel.getRegInfo(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<RegInfoItem>>>() {
                    @Override
                    public void accept(Optional2<List<RegInfoItem>> optional) throws Exception {

                        List<RegInfoItem> data = optional.getIncludeNull();

                        getFinishRefreshEvent().setValue(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is posted as a failed refresh with no error message, whichever
                        // path called loadData.
                        getFinishFailureEvent().setValue(true);
                    }
                });
    }

    private void getRegistration() {
        HashMap<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(mRid));

        mModel.getRegistration(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<ActivityItem>>() {
                    @Override
                    public void accept(Optional2<ActivityItem> optional) throws Exception {

                        ActivityItem activityItem = optional.getIncludeNull();

                        getActivityItemMutableLiveData().setValue(activityItem);
                        // Success is signalled as soon as the item arrives, before the list
                        // request has started.
                        getSuccessEvent().setValue(null);

                        loadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handlingErrorMessages(throwable);
                    }
                });
    }

    /**
     * Counts a share of activity rid; both the result and any error are ignored.
     */
    public void addShare(int rid) {
        mModel.addActivityShareTimes(rid)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Object>>() {
                    @Override
                    public void accept(Optional2<Object> optional) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
