/*
 * Pages through a list of camps and reports each page through the base class's refresh, load-more,
 * empty and failure events. initData and onViewRefresh restart at page 1, onViewLoadmore asks for
 * the next page, and a failed request rolls the page counter back. setType chooses between the
 * current user's camps and all camps, and setJumpType supplies the "type" query value, so both
 * must be set before initData.
 */
package com.nordalor.dsedu.module.home.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.home.model.CampListModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class CampListViewModel extends BaseRefreshViewModel<
        CampListModel, Entities.CampBean> {

    /**
     * Only 1 and 2 lead to a request; any other value makes loadData return without fetching.
     */
    private int mType;
    /**
     * Sent to the server as the "type" parameter, not used to pick the request.
     */
    private int mJumpType;

    public CampListViewModel(Application application, CampListModel model) {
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

    public void setJumpType(int type) {
        mJumpType = type;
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
     * When isUp is true the list restarts at page 1; otherwise the page advances by one. For
     * example, after page 3 a load-more asks for page 4 with 10 rows.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> map = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage = mPage + 1;
        }
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("type", String.valueOf(mJumpType));

        Observable<Optional2<Entities.CampBean>> o = null;

        // 2: the current user's camps, 1: all camps
        if (mType == 2) {
            map.put("uid", String.valueOf(AccountUtils.getUserId()));
            o = mModel.getMyCampList(map);
        } else if (mType == 1) {
            o = mModel.getCampList(map);
        }

        // An unmatched mType ends here, with no request and no result or failure event.
        if (o == null) {
            return;
        }

        o.doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.CampBean>>() {
                    @Override
                    public void accept(Optional2<Entities.CampBean> item) throws Exception {
                        Entities.CampBean other = item.getIncludeNull();
                        if (isUp) {
                            // A refresh counts as empty when the body is null or reports a total
                            // of 0 or less, but the refresh event still carries the bean.
                            if (other == null || other.total <= 0) {
                                getEmptyEvent().setValue(null);
                            } else {
                                getSuccessEvent().setValue(null);
                            }

                            getFinishRefreshEvent().setValue(other);
                        } else {
                            getFinishLoadmoreEvent().setValue(other);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This undoes the load-more increment so the next attempt asks for the
                        // same page again, for example 4 back to 3. The guard keeps the page at 1
                        // or more after a failed refresh.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Only a failed refresh passes the throwable to handlingErrorMessages; the
                        // boolean tells listeners whether a refresh (true) or a load-more (false)
                        // failed.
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
