/*
 * Loads a list of user activity items for one nid, filtered by state and optionally by tel, plus a
 * summary item for the same nid, and passes both to the screen through the base class's events and
 * a LiveData. initData starts both requests at once. Refresh and load-more request the list again
 * with the same parameters, because no page number is sent. The setters must be called before
 * initData, since each request reads mRid, mState and mTel when it builds its query map.
 */
package com.nordalor.dsedu.module.activity.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.ActivitiesTotalItem;
import com.nordalor.dsedu.data.UserActivityItem;
import com.nordalor.dsedu.module.activity.model.ActivitiesManageModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class ActivitiesManageViewModel extends BaseRefreshViewModel<ActivitiesManageModel, List<UserActivityItem>> {
    private int mRid;
    /**
     * Sent as the "state" parameter, and stays -1 unless setState is called.
     */
    private int mState = -1;
    private String mTel;
    /**
     * Reached only through getTotalItemMutableLiveData and filled by the summary request in
     * getFuwuzhanSignGet.
     */
    private MutableLiveData<ActivitiesTotalItem> mTotalItemMutableLiveData;

    public ActivitiesManageViewModel(Application application, ActivitiesManageModel model) {
        super(application, model);
    }

    public MutableLiveData<ActivitiesTotalItem> getTotalItemMutableLiveData() {
        // Both the screen and getFuwuzhanSignGet reach the LiveData through this getter, which
        // keeps what createLiveData returns in the field.
        return mTotalItemMutableLiveData = createLiveData(mTotalItemMutableLiveData);
    }

    public void setRid(int rid) {
        this.mRid = rid;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public void setTel(String tel) {
        this.mTel = tel;
    }

    @Override
    public void initData() {
        super.initData();
        // The loading event is raised before either request is subscribed.
        getLoadingEvent().setValue(null);
        loadData(true);
        getFuwuzhanSignGet();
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
     * isUp does not change the query; it only tells the failure event whether a refresh (true) or
     * a load-more (false) failed. Every success, load-more included, is posted as a finished
     * refresh carrying the whole result, which may be null.
     */
    private void loadData(boolean isUp) {

        HashMap<String, String> map = new HashMap<>();
        map.put("nid", String.valueOf(mRid));
        map.put("state", String.valueOf(mState));
        // tel is left out of the query when it is null or empty, so an unset filter sends only nid
        // and state; for example, mRid 5 with the default state gives {nid=5, state=-1}.
        if (!TextUtils.isEmpty(mTel)) {
            map.put("tel", mTel);
        }
        mModel.getFuwuzhanSignList(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<UserActivityItem>>>() {
                    @Override
                    public void accept(Optional2<List<UserActivityItem>> optional) throws Exception {
                        getFinishRefreshEvent().setValue(optional.getIncludeNull());
                    }
                }, new Consumer<Throwable>() {
                    // A failed list request is reported like any other request error, and the
                    // refresh or load-more is finished as failed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handlingErrorMessages(throwable);
                        getFinishFailureEvent().setValue(isUp);
                    }
                });
    }

    private void getFuwuzhanSignGet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("nid", String.valueOf(mRid));

        mModel.getFuwuzhanSignGet(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<ActivitiesTotalItem>>() {
                    @Override
                    public void accept(Optional2<ActivitiesTotalItem> optional) throws Exception {

                        // The summary is set on its LiveData before the success event is raised,
                        // so it is already in place when success is signalled.
                        getTotalItemMutableLiveData().setValue(optional.getIncludeNull());
                        getSuccessEvent().setValue(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed summary request only reports the error and leaves the list and
                        // the summary LiveData as they were.
                        handlingErrorMessages(throwable);
                    }
                });
    }
}
