/*
 * Shows the groups of one camp period and that period's users, both keyed by the id set through
 * setCPid. initData shows loading and first fetches the group list. Only a non-null group list
 * leads on to loadData(true) for the users; a null list ends in the empty state with no user
 * request. Refresh and load-more reuse loadData, whose user request carries only cpid. Groups are
 * posted to their own LiveData, and users go to the base class's refresh and load-more events.
 */
package com.nordalor.dsedu.module.assistant.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.CampGroupItem;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.module.assistant.model.CampPeriodDetailsModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class CampPeriodDetailsViewModel extends BaseRefreshViewModel<CampPeriodDetailsModel, List<ClassDetailsItem>> {

    /**
     * Period id, sent as "cpid" in both requests; it must be set before initData.
     */
    private int mCPid;
    private MutableLiveData<List<CampGroupItem>> mMutableLiveData;

    public CampPeriodDetailsViewModel(@NonNull Application application, CampPeriodDetailsModel model) {
        super(application, model);
    }

    public void setCPid(int cPid) {
        mCPid = cPid;
    }


    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        getClassSer();
    }

    public MutableLiveData<List<CampGroupItem>> getMutableLiveData() {
        mMutableLiveData = createLiveData(mMutableLiveData);
        return mMutableLiveData;
    }

    private void getClassSer() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cpid", String.valueOf(mCPid));
        mModel
                .getCampGroup(hashMap)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<CampGroupItem>>>() {
                    @Override
                    public void accept(Optional2<List<CampGroupItem>> response) throws Exception {
                        // Null means there are no groups, so the empty event fires and no users
                        // are requested; otherwise the first page of users is loaded. Either way
                        // the group value, even null, is posted to the LiveData.
                        List<CampGroupItem> data = response.getIncludeNull();
                        if (data == null) {
                            getEmptyEvent().setValue(null);
                        } else {
                            loadData(true);
                        }
                        mMutableLiveData.setValue(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed group request only shows the error message; no finish event
                        // fires.
                        handlingErrorMessages(throwable);
                    }
                });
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
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        hashMap.put("cpid", String.valueOf(mCPid));
        mModel
                .getCampGroupUserList(hashMap)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<ClassDetailsItem>>>() {
                    @Override
                    public void accept(Optional2<List<ClassDetailsItem>> response) throws Exception {
                        List<ClassDetailsItem> data = response.getIncludeNull();
                        if (isUp) {
                            // A refresh reports success whatever the user list holds, including
                            // null or an empty list.
                            getSuccessEvent().setValue(null);
                            getFinishRefreshEvent().setValue(data);
                        } else {
                            getFinishLoadmoreEvent().setValue(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Rolls a failed load-more back one page, e.g. from 2 to 1, but never
                        // below 1.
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
