/*
 * Shows the remark list for one class-student entry, taken from the ClassDetailsItem handed in
 * through setClassDetailsItem. initData posts the loading state and runs a first refresh. Refresh
 * and load-more gestures then call loadData again, which updates the page counter, queries remarks
 * by the item's id and reports through the inherited refresh events.
 */
package com.nordalor.dsedu.module.school.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.SchoolRemarkItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.school.model.SchoolRemarksModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class SchoolRemarksViewModel extends BaseRefreshViewModel<SchoolRemarksModel, List<SchoolRemarkItem>> {

    /**
     * Must be set before initData; while it is null, loadData sends no request.
     */
    private ClassDetailsItem mClassDetailsItem;


    public SchoolRemarksViewModel(Application application, SchoolRemarksModel model) {
        super(application, model);
        }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }


    public void setClassDetailsItem(ClassDetailsItem mClassDetailsItem) {
        this.mClassDetailsItem = mClassDetailsItem;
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
        HashMap<String, String> map = new HashMap<>();

        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        // The null check comes after the page counter moves, so an early return still leaves mPage
        // changed, and no event of any kind is posted.
        if (mClassDetailsItem==null){return;}
        // The entry's id is the only request parameter, under schClassStuId.
        map.put("schClassStuId", String.valueOf(mClassDetailsItem.getId()));
        mModel.getStudentRemarkList(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<SchoolRemarkItem>>>() {
                    @Override
                    public void accept(Optional2<List<SchoolRemarkItem>> optional) throws Exception {
                        final List<SchoolRemarkItem> data = optional.getIncludeNull();
                        if (isUp) {
                            // Null and zero-size lists both count as empty.
                            if (data != null && data.size() > 0) {
                                getSuccessEvent().setValue(null);
                            } else {
                                getEmptyEvent().setValue(null);
                            }
                            getFinishRefreshEvent().setValue(data);
                        } else {
                            getFinishLoadmoreEvent().setValue(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Rolls back a failed load-more, so mPage goes from 3 to 2; a failed
                        // refresh leaves it at 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (isUp) {
                            handlingErrorMessages(e);
                            getFinishFailureEvent().setValue(true);
                        } else {
                            getFinishFailureEvent().setValue(false);
                        }
                    }
                });
    }

}
