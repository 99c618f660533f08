/*
 * Shows one registration item for the activity id mAid and the current user, together with a
 * RegableItem fetched for the same pair. initData raises the loading event and asks for the
 * RegableItem first. Both the success and failure callbacks of that request then start
 * loadData(true), so the item request always comes after it. A successful refresh also calls
 * addLook with the item's id, and addShare is public for the screen to call; both ignore their
 * results. setAid must be called before initData, because every request reads mAid.
 */
package com.nordalor.dsedu.module.activity.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.ActivityItem;
import com.nordalor.dsedu.data.RegableItem;
import com.nordalor.dsedu.module.activity.model.EventRegistrationDetailsModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class EventRegistrationDetailsViewModel extends BaseRefreshViewModel<EventRegistrationDetailsModel, ActivityItem> {
    /**
     * Sent as "rid" in the item request and in the RegableItem request.
     */
    private int mAid;

    private MutableLiveData<RegableItem> mRegableItemMutableLiveData;


    public EventRegistrationDetailsViewModel(Application application, EventRegistrationDetailsModel model) {
        super(application, model);
    }

    public void setAid(int aid) {
        mAid = aid;
    }

    public MutableLiveData<RegableItem> getRegableItemMutableLiveData() {
        // Filled by getRegableNum before loadData starts.
        return mRegableItemMutableLiveData = createLiveData(mRegableItemMutableLiveData);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        getRegableNum();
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
     * isUp chooses between the refresh and load-more events; the query is the same either way, and
     * the user id is read from AccountUtils at call time.
     */
    private void loadData(boolean isUp) {

        HashMap<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(mAid));
        map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));

        mModel.getRegistration(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<ActivityItem>>() {
                    @Override
                    public void accept(Optional2<ActivityItem> optional) throws Exception {

                        ActivityItem activityItem = optional.getIncludeNull();
                        // On refresh, a null item raises the empty event and a non-null one raises
                        // success and records a view; the finished-refresh event receives the item
                        // in both cases.
                        if (isUp) {
                            if (activityItem == null) {
                                getEmptyEvent().setValue(null);
                            } else {
                                getSuccessEvent().setValue(null);
                                // Each successful refresh with a non-null item, pull-to-refresh
                                // included, calls addLook once with that item's id.
                                addLook(activityItem.getId());
                            }
                            getFinishRefreshEvent().setValue(activityItem);
                        } else {
                            getFinishLoadmoreEvent().setValue(activityItem);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Only a failed refresh shows an error message; both cases end the pending
                        // refresh or load-more through the failure event.
                        if (isUp) {

                            handlingErrorMessages(throwable);
                            getFinishFailureEvent().setValue(true);
                        } else {
                            getFinishFailureEvent().setValue(false);
                        }
                    }
                });
    }

    private void getRegableNum() {

        HashMap<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(mAid));
        // This request names the user "uid", while loadData sends the same id as "frontUserId".
        map.put("uid", String.valueOf(AccountUtils.getUserId()));

        mModel.getRegableNum(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<RegableItem>>() {
                    @Override
                    public void accept(Optional2<RegableItem> optional) throws Exception {
                        getRegableItemMutableLiveData().setValue(optional.getIncludeNull());
                        // loadData(true) runs only after the RegableItem has been posted, so when
                        // this request succeeds the RegableItem LiveData is already set by the
                        // time the item's refresh event arrives.
                        loadData(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed RegableItem request is not reported; the item is still loaded,
                        // and the RegableItem LiveData keeps its previous value.
                        loadData(true);
                    }
                });
    }

    /**
     * Asks the model to count a share of activity rid; success and failure are both ignored, so
     * the user sees nothing either way.
     */
    public void addShare(int rid) {
        mModel.addActivityShareTimes(rid)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Object>>() {
                    @Override
                    public void accept(Optional2<Object> optional) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Counts a view of activity rid in the same way and ignores the outcome; it is called from the
     * successful refresh in loadData.
     */
    private void addLook(int rid) {
        mModel.addActivityTimes(rid)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Object>>() {
                    @Override
                    public void accept(Optional2<Object> optional) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
