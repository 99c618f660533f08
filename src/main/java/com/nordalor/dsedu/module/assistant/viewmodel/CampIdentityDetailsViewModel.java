/*
 * Holds the state for one student's detail screen: the student id, an optional class item, and
 * LiveData for the score rate, the supervisor info and the user details. Callers set the id and
 * class item, then call initData, which posts loading and requests the rate. The rate result goes
 * to the rate LiveData. The private supervisor and user-detail loaders each write to their own
 * LiveData.
 */
package com.nordalor.dsedu.module.assistant.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.data.ClassSerItem;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.module.assistant.model.CampIdentityDetailsModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CampIdentityDetailsViewModel extends BaseViewModel<CampIdentityDetailsModel> {
    /**
     * Student id sent as uid for the rate and as frontUserId for user details. It is 0 until
     * setUserId is called.
     */
    private long mUserId;
    private int mSid;
    /**
     * Source of cid, pid and the rate type. When it is null, those keys are left out of the
     * requests.
     */
    private ClassDetailsItem mClassDetailsItem;
    private MutableLiveData<ClassSerItem> mMutableLiveData;
    private MutableLiveData<UserDetailsItem> mDetailsItemMutableLiveData;
    public void setUserId(long userId) {
        mUserId = userId;
    }

    public void setSid(int sid) {
        mSid = sid;
    }

    public MutableLiveData<UserDetailsItem> getDetailsItemMutableLiveData() {
        // The field is reassigned from createLiveData on each call, so setters and observers that
        // go through this getter use whatever instance it returns.
        mDetailsItemMutableLiveData = createLiveData(mDetailsItemMutableLiveData);
        return mDetailsItemMutableLiveData;
    }

    private MutableLiveData<Float> mRateMutableLiveData;

    public MutableLiveData<Float> getRateMutableLiveData() {
        mRateMutableLiveData = createLiveData(mRateMutableLiveData);
        return mRateMutableLiveData;
    }

    public void setClassDetailsItem(ClassDetailsItem classDetailsItem) {
        mClassDetailsItem = classDetailsItem;
    }

    public CampIdentityDetailsViewModel(Application application, CampIdentityDetailsModel model) {
        super(application, model);
    }

    /**
     * The setters must run first, because the request map is built from mUserId and
     * mClassDetailsItem when this call is made.
     */
    public void initData(){
        getLoadingEvent().setValue(null);
        getUserRate();
    }

    public MutableLiveData<ClassSerItem> getMutableLiveData() {
        mMutableLiveData = createLiveData(mMutableLiveData);
        return mMutableLiveData;
    }

    /**
     * 获取督学信息
     */
    private void getClassSer(){
        Map<String,String> map = new HashMap<>();
        // cid is added only when a class item is set. uid here is the signed-in account, not
        // mUserId.
        if(mClassDetailsItem != null){
            map.put("cid",String.valueOf(mClassDetailsItem.getSchoolClassId()));
        }
        map.put("uid",String.valueOf(AccountUtils.getUserId()));
        mModel.getClassSer(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<ClassSerItem>>() {
            @Override
            public void accept(Optional2<ClassSerItem> optional2) throws Exception {
                ClassSerItem classSerItem = optional2.getIncludeNull();
                if(classSerItem == null){
                    // A null result posts the empty event, and the value, null or not, is then
                    // written to the supervisor LiveData.
                    getEmptyEvent().setValue(null);
                }else {
                    getSuccessEvent().setValue(null);
                }
                // Writes to the field directly, not through getMutableLiveData.
                mMutableLiveData.setValue(classSerItem);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handlingErrorMessages(throwable);
            }
        });
    }

    private void getUserRate(){
        Map<String,String> map = new HashMap<>();
        map.put("uid",String.valueOf(mUserId));
        // pid and type "2" are sent only together with a class item; without one, the request
        // carries just uid.
        if(mClassDetailsItem != null){
            map.put("pid",String.valueOf(mClassDetailsItem.getProjectId()));
            map.put("type",String.valueOf(2));
        }
        mModel.getUserRate(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<Float>>() {
            @Override
            public void accept(Optional2<Float> optional2) throws Exception {
                // Both outcomes post the success event. On failure the rate LiveData keeps its
                // previous value.
                getSuccessEvent().setValue(null);
                // Goes through the getter so the LiveData is created if it doesn't exist yet. The
                // Float can be null.
                getRateMutableLiveData().setValue(optional2.getIncludeNull());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getSuccessEvent().setValue(null);
            }
        });
    }

    private void getUserDetails(){
        Map<String,String> map = new HashMap<>();
        // User details are keyed by "frontUserId", using the student id and not the signed-in
        // account.
        map.put("frontUserId", String.valueOf(mUserId));
        mModel.getUserDetails(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<UserDetailsItem>>() {
            @Override
            public void accept(Optional2<UserDetailsItem> optional2) throws Exception {
                // The value can be null. The error handler is empty, so a failure leaves the
                // LiveData unchanged and posts no event.
                getDetailsItemMutableLiveData().setValue(optional2.getIncludeNull());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
