/*
 * Drives a class detail screen in two steps. getClassSer fetches the class's service record, and
 * only when that record is non-null does loadData fetch the attendance list for the refreshable
 * list. Both requests build their parameters from mSid, mPid and mCPid at call time, so the three
 * setters have to run before initData. Later refresh or load-more gestures repeat only the
 * attendance request.
 */
package com.nordalor.dsedu.module.school.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.school.model.SchoolClassDetailsModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class SchoolClassViewDetailsModel extends BaseRefreshViewModel<SchoolClassDetailsModel, List<ClassDetailsItem>> {

    /**
     * Sent under the key cid in both requests, alongside pid and cpid from the other two fields.
     */
    private int mSid;
    private int mPid;
    private int mCPid;
    public SchoolClassViewDetailsModel(Application application, SchoolClassDetailsModel model) {
        super(application, model);
    }

    public void setPid(int mPid) {
        this.mPid = mPid;
    }

    public void setCPid(int mCPid) {
        this.mCPid = mCPid;
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
       getClassSer();
    }


    /**
     * Holds the service record. getMutableLiveData stores the result of createLiveData here, while
     * getClassSer writes through the field directly, so the getter must have been called before
     * that response arrives.
     */
    private MutableLiveData<ClassSerItem> mMutableLiveData;

    public MutableLiveData<ClassSerItem> getMutableLiveData() {
        return mMutableLiveData= createLiveData(mMutableLiveData);
    }

    private void getClassSer() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(mSid));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("pid", String.valueOf(mPid));
        map.put("cpid", String.valueOf(mCPid));
        mModel.getClassSerV2(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<ClassSerItem>>() {
                    @Override
                    public void accept(Optional2<ClassSerItem> optional) throws Exception {
                        final ClassSerItem data = optional.getIncludeNull();
                        // A null record marks the screen empty and skips the attendance request;
                        // the record, null or not, is still posted afterwards.
                        if (data==null){
                            getEmptyEvent().setValue(null);
                        }else {
                            loadData(true);
                        }
                        mMutableLiveData.setValue(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failure only surfaces the message; no finish or empty event follows,
                        // and the attendance list is never requested.
                        handlingErrorMessages(e);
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

    /**
     * mPage is reset to 1 on refresh and raised by one on load-more before the request, and a
     * failure lowers it again unless it is already 1. For example, a refresh then two load-mores
     * give 3; a third load-more makes it 4, and if that fails it returns to 3.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> map = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        map.put("cid", String.valueOf(mSid));
        map.put("pid", String.valueOf(mPid));
        map.put("cpid", String.valueOf(mCPid));
        mModel.getClassAttendanceList(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<ClassDetailsItem>>>() {
                    @Override
                    public void accept(Optional2<List<ClassDetailsItem>> optional) throws Exception {
                        final List<ClassDetailsItem> data = optional.getIncludeNull();
                        if (isUp) {
                            // A refresh reports success whatever the list holds, including null or
                            // nothing; emptiness is judged only from the service record.
                            getSuccessEvent().setValue(null);
                            getFinishRefreshEvent().setValue(data);
                        } else {
                            getFinishLoadmoreEvent().setValue(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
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
