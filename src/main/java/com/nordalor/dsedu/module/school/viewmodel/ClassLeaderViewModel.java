/*
 * Loads the teacher list for one class through the model and publishes it via the inherited
 * refresh events, with a separate LiveData for a class service item. setSid must be called before
 * initData, because both requests send the class id as "cid". initData shows the loading state and
 * requests the first page, and refresh and load-more reuse loadData, which adjusts the shared page
 * counter. getClassSer adds the logged-in account id and writes its result straight into that
 * LiveData.
 */
package com.nordalor.dsedu.module.school.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.SchoolTeacherItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.school.model.ClassLeaderModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class ClassLeaderViewModel extends BaseRefreshViewModel<ClassLeaderModel, List<SchoolTeacherItem>> {

    private int mSid;

    /**
     * getClassSer writes to this field directly rather than through the getter, so it relies on
     * getMutableLiveData having been called first.
     */
    private MutableLiveData<ClassSerItem> mMutableLiveData;

    public ClassLeaderViewModel(Application application, ClassLeaderModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    public void setSid(int sid) {
        mSid = sid;
    }

    public MutableLiveData<ClassSerItem> getMutableLiveData() {
        // The result of createLiveData is stored back into the field, and that field is what
        // getClassSer later writes to.
        return mMutableLiveData = createLiveData(mMutableLiveData);
    }

    private void getClassSer() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(mSid));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getClassSer(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<ClassSerItem>>() {
                    @Override
                    public void accept(Optional2<ClassSerItem> optional) throws Exception {
                        // The item may be null and is forwarded as is; a failed request is ignored
                        // without touching any event.
                        ClassSerItem item = optional.getIncludeNull();
                        mMutableLiveData.setValue(item);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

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
        HashMap<String, String> map = new HashMap<>();
        // A refresh resets the page to 1 and a load-more advances it. The request itself sends
        // only the class id, and the error handler steps the page back.
        if (isUp) mPage = 1;
        else mPage++;
        map.put("cid", String.valueOf(mSid));
        mModel.getSchoolTeacherList(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<SchoolTeacherItem>>>() {
                    @Override
                    public void accept(Optional2<List<SchoolTeacherItem>> optional) throws Exception {
                        List<SchoolTeacherItem> teacherList = optional.getIncludeNull();
                        if (isUp) {
                            // On a refresh, a null or empty list shows the empty state, but the
                            // same list still finishes the refresh. A load-more forwards the list
                            // unchecked.
                            if (teacherList != null && teacherList.size() > 0)
                                getSuccessEvent().setValue(null);
                            else getEmptyEvent().setValue(null);
                            getFinishRefreshEvent().setValue(teacherList);
                        } else {
                            getFinishLoadmoreEvent().setValue(teacherList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The page never drops below 1. The failure event carries true for a
                        // failed refresh and false for a failed load-more, and only refresh
                        // failures are passed to handlingErrorMessages.
                        if (mPage > 1) mPage--;
                        if (isUp) {
                            handlingErrorMessages(e);
                            getFinishFailureEvent().setValue(true);
                        } else getFinishFailureEvent().setValue(false);
                    }
                });
    }

}
