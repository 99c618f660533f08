/*
 * Loads a list of class detail items for one class and publishes the outcome through the refresh
 * events inherited from BaseRefreshViewModel. The caller sets the class id, team id and type
 * before initData, which shows the loading state and issues the first request. Pull-to-refresh and
 * load-more both re-enter the same loadData method. The type picks between two model queries, and
 * only a refresh decides between the success and empty states, while a load-more just forwards the
 * list.
 */
package com.nordalor.dsedu.module.school.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.school.model.ClassGroupModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class ClassGroupViewModel extends BaseRefreshViewModel<ClassGroupModel, List<ClassDetailsItem>> {

    /**
     * Sent as "tid" only when the type is not 1; the type-1 request ignores it.
     */
    private int mTeamId;

    private int mSid;

    /**
     * Only the value 1 selects getPullTeamList, keyed by the logged-in account; any other value,
     * including the default 0, selects getTeamList, keyed by team id.
     */
    private int mType;

    public ClassGroupViewModel(Application application, ClassGroupModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    public void setSid(int sid) {
        mSid = sid;
    }

    public int getTeamId() {
        return mTeamId;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setTeamId(int teamId) {
        mTeamId = teamId;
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
        Observable<Optional2<List<ClassDetailsItem>>> observable;
        HashMap<String, String> map = new HashMap<>();
        // A refresh resets the page to 1 and a load-more advances it; the error handler steps it
        // back so a failed load-more can be retried at the same page.
        if (isUp) mPage = 1;
        else mPage++;

        if (mType == 1) {
            map.put("cid", String.valueOf(mSid));
            map.put("uid", String.valueOf(AccountUtils.getUserId()));
            observable = mModel.getPullTeamList(map);
        } else {
            map.put("cid", String.valueOf(mSid));
            map.put("tid", String.valueOf(mTeamId));
            observable = mModel.getTeamList(map);
        }
        observable
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<ClassDetailsItem>>>() {
                    @Override
                    public void accept(Optional2<List<ClassDetailsItem>> optional) throws Exception {
                        List<ClassDetailsItem> gooList = optional.getIncludeNull();
                        if (isUp) {
                            // On a refresh, a null or zero-length list shows the empty state, but
                            // the list is still passed on so the view can finish refreshing.
                            if (gooList != null && gooList.size() > 0) getSuccessEvent().setValue(null);
                            else
                                getEmptyEvent().setValue(null);
                            getFinishRefreshEvent().setValue(gooList);
                        } else {
                            getFinishLoadmoreEvent().setValue(gooList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The page is rolled back only above 1, so a failed refresh stays at page
                        // 1. The failure event carries true for a refresh and false for a
                        // load-more, and only refresh failures go through handlingErrorMessages.
                        if (mPage > 1) mPage--;
                        if (isUp) {
                            handlingErrorMessages(e);
                            getFinishFailureEvent().setValue(true);
                        } else getFinishFailureEvent().setValue(false);
                    }
                });
    }

}
