/*
 * Loads one student's practice comments a page at a time, ten rows per page, and reports each
 * result through the base class's loading, success, empty, finish and failure events. initData
 * shows loading and fetches page one. Pull-to-refresh restarts at page one, and load-more moves
 * mPage on by one; both go through loadData. A separate request fills a LiveData with the
 * student's details. Both requests read mSid when they are built, so setSid must be called before
 * initData.
 */
package com.nordalor.dsedu.module.assistant.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.module.assistant.model.CampIdentityInfoModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class CampIdentityInfoViewModel extends BaseRefreshViewModel<CampIdentityInfoModel, Entities.PracticeCommentBean> {

    /**
     * Student id, sent as "uid" in the list request and as "frontUserId" in the details request;
     * it stays 0 until setSid is called.
     */
    private long mSid;
    private MutableLiveData<UserDetailsItem> mDetailsItemMutableLiveData;

    public CampIdentityInfoViewModel(@NonNull Application application, CampIdentityInfoModel model) {
        super(application, model);
    }

    public MutableLiveData<UserDetailsItem> getDetailsItemMutableLiveData() {
        // The current field is passed to the base class's createLiveData and its result is stored
        // back, so every caller gets the instance it returns.
        mDetailsItemMutableLiveData = createLiveData(mDetailsItemMutableLiveData);
        return mDetailsItemMutableLiveData;
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    private void getUserDetails() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("frontUserId", String.valueOf(mSid));
        // Passing this to doOnSubscribe hands the Disposable to the view model; on error nothing
        // is posted, so observers keep the last details value.
        mModel
                .getUserDetails(hashMap)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<UserDetailsItem>>() {
                    @Override
                    public void accept(Optional2<UserDetailsItem> response) throws Exception {
                        UserDetailsItem data = response.getIncludeNull();
                        // A missing body arrives here as null and is posted as is.
                        getDetailsItemMutableLiveData().setValue(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void setSid(long sid) {
        mSid = sid;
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
            // For example, a refresh sets page 1, and a following load-more asks for page 2.
            mPage = 1;
        } else {
            mPage++;
        }

        hashMap.put("page", String.valueOf(mPage));
        hashMap.put("rows", String.valueOf(10));
        //uid  当前学生uid   mid   登录的用户uid
        hashMap.put("uid", String.valueOf(mSid));
        hashMap.put("mid", String.valueOf(AccountUtils.getUserId()));

        mModel
                .getUserChapterPracticeList(hashMap)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.PracticeCommentBean>>() {
                    @Override
                    public void accept(Optional2<Entities.PracticeCommentBean> response) throws Exception {
                        Entities.PracticeCommentBean data = response.getIncludeNull();
                        if (isUp) {
                            // The first page alone decides between success and empty, using the
                            // server's total rather than the rows returned; a null body counts as
                            // empty.
                            if (data != null && data.total > 0) {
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
                    public void accept(Throwable throwable) throws Exception {
                        // Undoes a failed load-more, e.g. page 3 drops back to 2 so the next
                        // attempt asks for 3 again; the guard keeps the page at 1 or more.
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
