/*
 * Loads one student's listening progress as a list of chapters, for the class item set through
 * setClassDetailsItem. initData shows loading and calls loadData(true). Refresh does the same, and
 * load-more calls loadData(false). No page number is kept or sent, so every load makes the same
 * request. The two kinds of load differ only in which events get the result.
 */
package com.nordalor.dsedu.module.assistant.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.SchoolChapterItem;
import com.nordalor.dsedu.module.assistant.model.CampProgressModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class CampProgressViewModel extends BaseRefreshViewModel<CampProgressModel, List<SchoolChapterItem>> {

    /**
     * Source of the "uid" and "campId" parameters; when it is null, the request is sent with
     * neither.
     */
    private ClassDetailsItem mClassDetailsItem;

    public CampProgressViewModel(@NonNull Application application, CampProgressModel model) {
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

    private void loadData(boolean isUp) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (mClassDetailsItem != null) {
            hashMap.put("uid", String.valueOf(mClassDetailsItem.getFrontUserId()));
            hashMap.put("campId", String.valueOf(mClassDetailsItem.getProjectId()));
        }
        mModel
                .getStudentListenInfo(hashMap)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<SchoolChapterItem>>>() {
                    @Override
                    public void accept(Optional2<List<SchoolChapterItem>> response) throws Exception {
                        // On a refresh, a null or empty list shows the empty state and anything
                        // else shows success; the list then goes to the refresh event either way.
                        List<SchoolChapterItem> data = response.getIncludeNull();
                        if (isUp) {
                            if (data != null && data.size() > 0) {
                                getSuccessEvent().setValue(null);
                            } else {
                                getEmptyEvent().setValue(null);
                            }
                            getFinishRefreshEvent().setValue(data);
                        } else {
                            // Load-more results skip the success and empty checks and are passed
                            // on unchanged, null included.
                            getFinishLoadmoreEvent().setValue(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No page is rolled back here because none is tracked; true marks a failed
                        // refresh, which also shows the error message, and false marks a failed
                        // load-more.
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
