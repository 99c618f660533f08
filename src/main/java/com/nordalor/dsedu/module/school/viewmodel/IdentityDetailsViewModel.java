/*
 * Fetches a completion rate and a class service item for one user shown in a class, and exposes
 * them through separate LiveData fields. The caller sets the user id and the class details item
 * before initData. That item supplies the class id, project id and type for both requests, and
 * when it is null those keys are left out of the maps. initData shows the loading state and fires
 * both requests, but only the class service response sets success, empty or error state; a rate
 * failure is dropped. A user details request, keyed by frontUserId, fills a third LiveData.
 */
package com.nordalor.dsedu.module.school.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.module.school.model.IdentityDetailsModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class IdentityDetailsViewModel extends BaseViewModel<IdentityDetailsModel> {

    /**
     * 用户id
     */
    private long mUserId;

    private int mSid;

    /**
     * Supplies "cid" to getClassSer, and "pid" and "type" to getUserRate; when it is null, both
     * requests go out without those keys.
     */
    private ClassDetailsItem mClassDetailsItem;

    private MutableLiveData<UserDetailsItem> mDetailsItemMutableLiveData;

    private MutableLiveData<Float> mRateMutableLiveData;

    private MutableLiveData<ClassSerItem> mMutableLiveData;

    public IdentityDetailsViewModel(Application application, IdentityDetailsModel model) {
        super(application, model);
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public void setSid(int sid) {
        mSid = sid;
    }

    /**
     * 用户信息
     */

    public MutableLiveData<UserDetailsItem> getDetailsItemMutableLiveData() {
        return mDetailsItemMutableLiveData = createLiveData(mDetailsItemMutableLiveData);
    }

    /**
     * 用户完成率
     */

    public MutableLiveData<Float> getRateMutableLiveData() {
        return mRateMutableLiveData = createLiveData(mRateMutableLiveData);
    }

    public void setClassDetailsItem(ClassDetailsItem classDetailsItem) {
        mClassDetailsItem = classDetailsItem;
    }

    /**
     * The two requests run independently, so their callbacks may arrive in either order. Only the
     * class service callbacks set the success, empty or error state.
     */
    public void initData() {
        getLoadingEvent().setValue(null);
        getUserRate();
        getClassSer();
    }

    public MutableLiveData<ClassSerItem> getMutableLiveData() {
        return mMutableLiveData = createLiveData(mMutableLiveData);
    }

    private void getClassSer() {
        HashMap<String, String> map = new HashMap<>();
        if (mClassDetailsItem != null)
            map.put("cid", String.valueOf(mClassDetailsItem.getSchoolClassId()));
        // Here uid is the logged-in account from AccountUtils, while getUserRate sends mUserId.
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getClassSer(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<ClassSerItem>>() {
                    @Override
                    public void accept(Optional2<ClassSerItem> optional) throws Exception {
                        ClassSerItem item = optional.getIncludeNull();
                        // A null item switches to the empty state, and the value is posted to
                        // mMutableLiveData either way. That field is written directly, so
                        // getMutableLiveData must have created it first.
                        if (item == null) {
                            getEmptyEvent().setValue(null);
                        } else {
                            getSuccessEvent().setValue(null);
                        }
                        mMutableLiveData.setValue(item);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        handlingErrorMessages(e);
                    }
                });
    }

    private void getUserRate(){
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(mUserId));
        if (mClassDetailsItem != null){
            map.put("pid", String.valueOf(mClassDetailsItem.getProjectId()));
            map.put("type", String.valueOf(mClassDetailsItem.getType()));
        }
        mModel.getUserRate(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Float>>() {

                    @Override
                    public void accept(Optional2<Float> optional) throws Exception {
                        // The rate, possibly null, is posted through the getter; a failed request
                        // leaves the LiveData unchanged.
                        getRateMutableLiveData().setValue(optional.getIncludeNull());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });
    }

    private void getUserDetails() {
        HashMap<String, String> map = new HashMap<>();
        // Keyed by mUserId under "frontUserId". The result, possibly null, is posted through the
        // getter, and failures are ignored.
        map.put("frontUserId", String.valueOf(mUserId));
        mModel.getUserDetails(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<UserDetailsItem>>() {
                    @Override
                    public void accept(Optional2<UserDetailsItem> optional) throws Exception {
                        getDetailsItemMutableLiveData().setValue(optional.getIncludeNull());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });
    }
}
