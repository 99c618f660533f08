/*
 * Pages through live sessions ten rows at a time for the current user, filtered by the type set
 * through setType and sent as the replay parameter. initData and pull-to-refresh restart at page
 * 1, and load-more advances one page. Each result or failure is reported through the refresh base
 * class's events.
 */
package com.nordalor.dsedu.module.video.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.video.model.LiveListModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class LiveListViewModel extends BaseRefreshViewModel<LiveListModel, Entities.LiveBean> {

    /**
     * Sent as replay on every page request; it is 0 until setType is called.
     */
    private int mType;

    public LiveListViewModel(@NonNull Application application, LiveListModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    public void setType(int type) {
        mType = type;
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
     * isUp true means a refresh from page 1; false means the next page. The error handler steps
     * mPage back so a failed page is asked for again: if loading page 3 fails, mPage returns to 2
     * and the next load-more requests page 3 again.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> map = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage += 1;
        }

        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("replay", String.valueOf(mType));

        mModel.getLivesList(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.LiveBean>>() {
            @Override
            public void accept(Optional2<Entities.LiveBean> item) throws Exception {
                Entities.LiveBean liveBean = item.getIncludeNull();
                if (isUp) {
                    // A missing bean or a total of 0 counts as empty, but the bean is still passed
                    // on to finish the refresh.
                    if (liveBean != null && liveBean.total > 0) {
                        getSuccessEvent().setValue(null);
                    } else {
                        getEmptyEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(liveBean);
                } else {
                    getFinishLoadmoreEvent().setValue(liveBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mPage > 1) {
                    mPage -= 1;
                }
                // Only a failed refresh shows error messages; a failed load-more just ends with
                // finish failure set to false.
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
