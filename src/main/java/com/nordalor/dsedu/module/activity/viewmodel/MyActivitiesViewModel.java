/*
 * Lists the current user's activities filtered by mState and separately fetches a summary item for
 * the same user. initData raises the loading event and starts both requests together. Refresh and
 * load-more run only the list request again. Results reach the screen through the base class's
 * success, refresh, load-more and failure events and through the summary LiveData. setState must
 * be called before initData for the filter to take effect, because loadData reads mState when it
 * builds the query.
 */
package com.nordalor.dsedu.module.activity.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.ActivitiesTotalItem;
import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.module.activity.model.MyActivitiesModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class MyActivitiesViewModel extends BaseRefreshViewModel<MyActivitiesModel, List<ActivityItem>> {
    /**
     * Sent as -1 in "state" until setState changes it.
     */
    private int mState = -1;
    private MutableLiveData<ActivitiesTotalItem> mTotalItemMutableLiveData;

    public MyActivitiesViewModel(Application application, MyActivitiesModel model) {
        super(application, model);
    }

    public MutableLiveData<ActivitiesTotalItem> getTotalItemMutableLiveData() {
        return mTotalItemMutableLiveData = createLiveData(mTotalItemMutableLiveData);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
        getFuwuzhanInfo();
    }

    private void getFuwuzhanInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));

        mModel.getFuwuzhanInfo(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<ActivitiesTotalItem>>() {
                    @Override
                    public void accept(Optional2<ActivitiesTotalItem> optional) throws Exception {

                        // The summary is set before the success event, so it is in place when
                        // success is signalled; a failure only reports the error.
                        getTotalItemMutableLiveData().setValue(optional.getIncludeNull());
                        getSuccessEvent().setValue(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handlingErrorMessages(throwable);
                    }
                });
    }

    public void setState(int state) {
        mState = state;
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
     * mPage is reset to 1 on refresh and incremented on load-more, but the query holds only uid
     * and state, so every call sends the same parameters whatever the page.
     */
    private void loadData(boolean isUp) {

        HashMap<String, String> map = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }

        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("state", String.valueOf(mState));

        mModel.getFuwuzhanList(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<ActivityItem>>>() {
                    @Override
                    public void accept(Optional2<List<ActivityItem>> optional) throws Exception {

                        List<ActivityItem> data = optional.getIncludeNull();

                        if (isUp) {
                            // A refresh raises the success event without checking the list, so a
                            // null or empty list still counts as success.
                            getSuccessEvent().setValue(null);
                            getFinishRefreshEvent().setValue(data);
                        } else {
                            getFinishLoadmoreEvent().setValue(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reverses the load-more increment on failure, for example from 3 back to
                        // 2, and never takes mPage below 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (isUp) {
                            // Only a failed refresh shows the error; a failed load-more ends
                            // silently with the failure event set to false.
                            handlingErrorMessages(throwable);
                            getFinishFailureEvent().setValue(true);
                        } else {
                            getFinishFailureEvent().setValue(false);
                        }
                    }
                });
    }
}
