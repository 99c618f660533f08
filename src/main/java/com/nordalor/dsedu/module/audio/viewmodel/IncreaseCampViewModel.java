/*
 * Drives a refreshable list of camp cards for the current user. Refresh and load-more both go
 * through loadData, which adjusts the inherited page counter and then reports the outcome through
 * the base class events. A refresh sets a success or empty state and sends the list to the
 * refresh-finished event. A load-more sends the list to the load-more-finished event. Failures
 * undo a page increment and flag whether the refresh or the load-more failed.
 */
package com.nordalor.dsedu.module.audio.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.data.IncreaseCampItem;
import com.nordalor.dsedu.module.audio.model.IncreaseCampModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncreaseCampViewModel extends BaseRefreshViewModel<IncreaseCampModel, List<IncreaseCampItem>> {
    public IncreaseCampViewModel(@NonNull Application application, IncreaseCampModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
        // The loading event is raised before the first request so the view shows progress until
        // the result arrives.
        showLoadingEvent();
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

    /**
     * isUp true means refresh from page 1; false means fetch the next page.
     */
    private void loadData(final boolean isUp) {
        Map<String, String> paramsMap = new HashMap<>();
        if (isUp){
            mPage = 1;
        }else {
            // Example: from page 1 a load-more moves mPage to 2; a failure later moves it back to
            // 1.
            mPage = mPage + 1;
        }
        // Only the user id goes into the request; mPage is tracked here but is not added to the
        // map.
        paramsMap.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getCampCard(paramsMap)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<IncreaseCampItem>>>() {
                    @Override
                    public void accept(Optional2<List<IncreaseCampItem>> result) throws Exception {
                        List<IncreaseCampItem> data = result.getIncludeNull();
                        if (isUp){

                            // A null or zero-length list counts as empty, so the view shows the
                            // empty state rather than content.
                            if (data != null && data.size() > 0){
                                showSuccessEvent();
                            }else {
                                showEmptyEvent();
                            }

                            // Sent after the state event, even when data is null, so the view can
                            // end its refresh indicator.
                            getFinishRefreshEvent().setValue(data);

                        }else {
                            // Load-more does not change the page state; the view decides what to
                            // do with a null or short list.
                            getFinishLoadmoreEvent().setValue(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Rolls back the page that failed to load so the next load-more retries
                        // it; page 1 is never decremented below 1.
                        if (mPage > 1){
                            mPage--;
                        }
                        // Only refresh failures go through handlingErrorMessages; the boolean
                        // tells the view which kind of load failed.
                        if (isUp){
                            handlingErrorMessages(throwable);
                            getFinishFailureEvent().setValue(true);
                        }else {
                            getFinishFailureEvent().setValue(false);
                        }
                    }
                });
    }
}
