/*
 * Lists items for one school, either its classes or its teacher page depending on the jump type,
 * and separately fetches the user's school list for the view. initData fires both requests back to
 * back without waiting, so their responses can arrive in either order. setSid and setJumpType must
 * be called before initData, because loadData reads them when building the request. Refresh and
 * load-more gestures repeat only the item request; the school list is fetched once.
 */
package com.nordalor.dsedu.module.school.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.SchoolInfoBean;
import com.nordalor.dsedu.data.SchoolItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.school.model.SchoolClassModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class SchoolClassViewModel extends BaseRefreshViewModel<SchoolClassModel, List<SchoolItem>> {


    private int mSid;

    /**
     * Selects the endpoint in loadData: 1 for classes by school and user, 2 for the teacher page.
     * Any other value sends nothing.
     */
    private int mJumpType;

    public SchoolClassViewModel(Application application, SchoolClassModel model) {
        super(application, model);
    }

    private MutableLiveData<List<SchoolInfoBean>> mSchoolInfoBeans;

    /**
     * Each call passes the current field to createLiveData and stores the result back; the
     * school-list response posts through this getter rather than the field.
     */
    public MutableLiveData<List<SchoolInfoBean>> getSchoolInfoBeans() {
        return mSchoolInfoBeans = createLiveData(mSchoolInfoBeans);
    }

    public void setJumpType(int mJumpType) {
        this.mJumpType = mJumpType;
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
        getSchoolListByUid();
    }

    private void getSchoolListByUid() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getSchoolListByUid(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<SchoolInfoBean>>>() {
                    @Override
                    public void accept(Optional2<List<SchoolInfoBean>> optional) throws Exception {
                        final List<SchoolInfoBean> data = optional.getIncludeNull();
                        getSchoolInfoBeans().setValue(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // errors are ignored here
                    }
                });
    }

    public void setSid(int mSid) {
        this.mSid = mSid;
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
        // Only the classes request (jump type 1) adds the user id; the teacher page is queried by
        // school id alone.
        map.put("sid", String.valueOf(mSid));
        Observable<Optional2<List<SchoolItem>>> observable = null;
        if (mJumpType == 1) {
            map.put("uid", String.valueOf(AccountUtils.getUserId()));
            observable = mModel.getClassBySid(map);
        } else if (mJumpType == 2) {
            observable = mModel.getSchoolTeacherPage(map);
        }
        // With an unknown jump type the method returns after mPage has already been changed, and
        // no finish or failure event is posted.
        if (observable == null) {
            return;
        }
        observable
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<SchoolItem>>>() {
                    @Override
                    public void accept(Optional2<List<SchoolItem>> optional) throws Exception {
                        final List<SchoolItem> data = optional.getIncludeNull();
                        if (isUp) {
                            // A null list and an empty list both post the empty event, while the
                            // finish-refresh event still carries the raw value.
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
                        // Undoes the load-more increment, so mPage again counts the pages that
                        // loaded: a failed fourth page brings it from 4 back to 3. After a failed
                        // refresh it is already 1 and stays there.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Only a failed refresh shows the error message; both paths report through
                        // the failure event, with true for refresh and false for load-more.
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
