/*
 * Pages through one user's chapter practice comments and publishes each page through the inherited
 * refresh events, with an extra LiveData for user details. setSid supplies the user id, which is
 * sent as "uid", and the logged-in account goes as "mid". initData shows the loading state and
 * asks for page 1. Refresh and load-more re-enter loadData, which moves the shared page counter
 * and rolls it back on failure. The empty state is decided by the bean's total rather than by a
 * list size.
 */
package com.nordalor.dsedu.module.school.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.UserDetailsItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.school.model.IdentityInfoModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class IdentityInfoViewModel extends BaseRefreshViewModel<IdentityInfoModel, Entities.PracticeCommentBean> {

    private MutableLiveData<UserDetailsItem> mDetailsItemMutableLiveData;

    /**
     * Sent as "uid" by loadData and as "frontUserId" by getUserDetails.
     */
    private long mSid;

    public IdentityInfoViewModel(Application application, IdentityInfoModel model) {
        super(application, model);
    }

    /**
     * 用户信息
     */

    public MutableLiveData<UserDetailsItem> getDetailsItemMutableLiveData() {
        return mDetailsItemMutableLiveData = createLiveData(mDetailsItemMutableLiveData);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    private void getUserDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("frontUserId", String.valueOf(mSid));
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
        HashMap<String, String> map = new HashMap<>();
        // Example: a refresh requests page 1, and two load-mores request pages 2 and 3. If page 3
        // fails, the counter goes back to 2, so the next load-more asks for 3 again. Each page
        // asks for 10 rows.
        if (isUp) mPage = 1;
        else mPage++;
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("uid", String.valueOf(mSid));
        map.put("mid", String.valueOf(AccountUtils.getUserId()));
        mModel.getUserChapterPracticeList(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.PracticeCommentBean>>() {
                    @Override
                    public void accept(Optional2<Entities.PracticeCommentBean> optional) throws Exception {
                        Entities.PracticeCommentBean bean = optional.getIncludeNull();
                        if (isUp) {
                            // On a refresh, the empty state shows when the bean is null or its
                            // total is 0 or less, and the bean is still forwarded to finish the
                            // refresh. A load-more forwards the bean without checking it.
                            if (bean != null && bean.total > 0) getSuccessEvent().setValue(null);
                            else getEmptyEvent().setValue(null);
                            getFinishRefreshEvent().setValue(bean);
                        } else {
                            getFinishLoadmoreEvent().setValue(bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The page is never stepped below 1. True marks a failed refresh, which
                        // also goes through handlingErrorMessages; false marks a failed load-more.
                        if (mPage > 1) mPage--;
                        if (isUp) {
                            handlingErrorMessages(e);
                            getFinishFailureEvent().setValue(true);
                        } else getFinishFailureEvent().setValue(false);
                    }
                });
    }
}
