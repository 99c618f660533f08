/*
 * Loads a student's chapter listening progress for one class and publishes it through the
 * inherited refresh events. setClassDetailsItem must come before initData, because every request
 * takes the user, class, school and project ids from that item. With no item, the request goes out
 * with an empty parameter map. initData shows the loading state and asks once. Refresh and
 * load-more both call loadData, which sends the same parameters each time because no page number
 * is part of the request.
 */
package com.nordalor.dsedu.module.school.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.SchoolChapterItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.school.model.LearningProgressModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class LearningProgressViewModel extends BaseRefreshViewModel<LearningProgressModel, List<SchoolChapterItem>> {

    private ClassDetailsItem mClassDetailsItem;

    public LearningProgressViewModel(Application application, LearningProgressModel model) {
        super(application, model);
    }

    public void setClassDetailsItem(ClassDetailsItem classDetailsItem) {
        mClassDetailsItem = classDetailsItem;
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
     * isUp only selects which events fire. The page counter is not touched here, so the error
     * handler has nothing to roll back.
     */
    private void loadData(boolean isUp) {
        HashMap<String, String> map = new HashMap<>();
        if (mClassDetailsItem != null) {
            map.put("uid", String.valueOf(mClassDetailsItem.getFrontUserId()));
            map.put("cid", String.valueOf(mClassDetailsItem.getSchoolClassId()));
            map.put("sid", String.valueOf(mClassDetailsItem.getSchoolId()));
            map.put("pid", String.valueOf(mClassDetailsItem.getProjectId()));
        }
        mModel.getStudentListenInfo(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<SchoolChapterItem>>>() {
                    @Override
                    public void accept(Optional2<List<SchoolChapterItem>> optional) throws Exception {
                        List<SchoolChapterItem> classItems = optional.getIncludeNull();
                        if (isUp) {
                            // On a refresh, a null or empty list shows the empty state, but the
                            // list is still forwarded to finish the refresh.
                            if (classItems != null && classItems.size() > 0)
                                getSuccessEvent().setValue(null);
                            else getEmptyEvent().setValue(null);
                            getFinishRefreshEvent().setValue(classItems);
                        } else {
                            getFinishLoadmoreEvent().setValue(classItems);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Only refresh failures go through handlingErrorMessages; the boolean
                        // tells the view whether a refresh (true) or a load-more (false) failed.
                        if (isUp) {
                            handlingErrorMessages(e);
                            getFinishFailureEvent().setValue(true);
                        } else getFinishFailureEvent().setValue(false);
                    }
                });
    }

}
