/*
 * Loads paged practice comments for one audio item and practice type. Callers set the id and type
 * before initData, because loadData reads both fields into every request. Refresh resets the
 * inherited page counter to 1 and load-more advances it. Results and failures go out through the
 * base class refresh events in the same way as the other refreshable view models.
 */
package com.nordalor.dsedu.module.audio.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.audio.model.ShareCommentModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ShareCommentViewModel extends BaseRefreshViewModel<ShareCommentModel, Entities.PracticeCommentBean> {

    /**
     * Sent as the "bid" request parameter; it defaults to 0 if setAudioId is never called.
     */
    private int audioId;

    /**
     * Sent as "practiceType" on every page request.
     */
    private int mPracticeType;

    public ShareCommentViewModel(@NonNull Application application, ShareCommentModel model) {
        super(application, model);
    }

    public void setAudioId(int id) {
        this.audioId = id;
    }

    public void setPracticeType(int practiceType) {
        this.mPracticeType = practiceType;
    }

    @Override
    public void initData() {
        super.initData();
        // A null loading event is posted before the first request so the view shows progress.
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

    /**
     * isUp true restarts at page 1; false requests the next page of 10 rows.
     */
    private void loadData(final boolean isUp) {
        Map<String, String> map = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            // Example: after a refresh at page 1, two load-mores request pages 2 and 3.
            ++mPage;
        }
        map.put("page", String.valueOf(mPage));
        map.put("bid", String.valueOf(this.audioId));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        // Fixed page size of 10 rows per request.
        map.put("rows", String.valueOf(10));
        map.put("practiceType", String.valueOf(this.mPracticeType));
        this.mModel.getBookPracticeList(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.PracticeCommentBean>>() {
            public void accept(Optional2<Entities.PracticeCommentBean> result) throws Exception {
                Entities.PracticeCommentBean data = result.getIncludeNull();
                if (isUp) {
                    // Emptiness depends on the total count in the response, not on the current
                    // page's rows, so a later empty page does not switch the view to the empty
                    // state.
                    if (data == null || data.total <= 0) {
                        ShareCommentViewModel.this.getEmptyEvent().setValue(null);
                    } else {
                        ShareCommentViewModel.this.getSuccessEvent().setValue(null);
                    }
                    // Raised after the state event, even with null data, so the refresh indicator
                    // always stops.
                    ShareCommentViewModel.this.getFinishRefreshEvent().setValue(data);
                } else {
                    ShareCommentViewModel.this.getFinishLoadmoreEvent().setValue(data);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                // Undoes the page increment of a failed load-more so the same page is requested
                // again; a failed refresh leaves the page at 1.
                if (ShareCommentViewModel.this.mPage > 1) {
                    --ShareCommentViewModel.this.mPage;
                }
                // Refresh failures are shown through handlingErrorMessages and flagged true;
                // load-more failures only post false.
                if (isUp) {
                    ShareCommentViewModel.this.handlingErrorMessages(throwable);
                    ShareCommentViewModel.this.getFinishFailureEvent().setValue(true);
                } else {
                    ShareCommentViewModel.this.getFinishFailureEvent().setValue(false);
                }

            }
        });
    }

}
