/*
 * Fetches one live session's details by lid for the current user and publishes it through
 * LiveData. A placeholder event is posted before the request, and a success or error event after
 * it. setLid must be called before initData, since the request reads mLid.
 */
package com.nordalor.dsedu.module.video.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.LiveItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.module.video.model.LiveDetailsModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class LiveDetailsViewModel extends BaseViewModel<LiveDetailsModel> {

    private MutableLiveData<Void> mPlaceholderEvent;

    private MutableLiveData<LiveItem> mLiveItemLiveData;

    /**
     * Live id sent as lid; it is 0 if setLid was never called.
     */
    private long mLid;

    public LiveDetailsViewModel(@NonNull Application application, LiveDetailsModel model) {
        super(application, model);
    }

    public MutableLiveData<Void> getPlaceholderEvent() {
        return mPlaceholderEvent = createLiveData(mPlaceholderEvent);
    }

    public MutableLiveData<LiveItem> getLiveItemLiveData() {
        return mLiveItemLiveData = createLiveData(mLiveItemLiveData);
    }

    public void setLid(long mLid) {
        this.mLid = mLid;
    }

    public void initData() {
        // Signals the placeholder state before each request starts, whatever the earlier result
        // was.
        getPlaceholderEvent().setValue(null);

        HashMap<String, String> map = new HashMap<>();
        map.put("lid", String.valueOf(mLid));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getLivesInfo(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<LiveItem>>() {
            @Override
            public void accept(Optional2<LiveItem> item) throws Exception {
                // Success is posted even when the returned item is null, and that null then
                // reaches live item observers.
                getSuccessEvent().setValue(null);
                getLiveItemLiveData().setValue(item.getIncludeNull());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getErrorEvent().setValue(null);
            }
        });
    }
}
