/*
 * Pages through practice comments for one record and the signed-in user, ten rows per page.
 * initData and onViewRefresh load page one, and onViewLoadmore loads the next page of the
 * inherited mPage. Every request carries both uid and the rid set through setId. A first page
 * whose bean is null or has a total of 0 raises the empty event, otherwise the success event;
 * either way, the bean then goes to the refresh event. A failure moves mPage back, and refresh
 * errors are routed through handlingErrorMessages.
 */
package com.nordalor.dsedu.module.record.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.record.model.JobRecordModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class JobRecordViewModel extends BaseRefreshViewModel<JobRecordModel, Entities.PracticeCommentBean> {

    /**
     * 跳转类型
     */
    private int mJumpType;

    /**
     * Sent as "rid" with every page request; set it before initData.
     */
    private int mId;

    public JobRecordViewModel(Application application, JobRecordModel model) {
        super(application, model);
    }

    public void setJumpType(int jumpType) {
        mJumpType = jumpType;
    }

    public void setId(int id) {
        mId = id;
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    @Override
    public void onViewRefresh() {
        // Unlike the other paged view models, refresh and load-more here call the base
        // implementations before loading.
        super.onViewRefresh();
        loadData(true);
    }

    @Override
    public void onViewLoadmore() {
        super.onViewLoadmore();
        loadData(false);
    }

    private void loadData(boolean isUp) {
        HashMap<String, String> params = new HashMap<>();
        // For example, after page 1 a load-more sends page=2; if it fails, mPage returns to 1, so
        // the next load-more sends page=2 again.
        if (isUp)
            mPage = 1;
        else
            mPage++;
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        params.put("rid", String.valueOf(mId));
        Observable<Optional2<Entities.PracticeCommentBean>> observable = mModel.getRegClassPracticeList(params);
        // A null stream ends the call with no event and no page rollback.
        if (observable == null) return;
        observable.doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.PracticeCommentBean>>() {
                    @Override
                    public void accept(Optional2<Entities.PracticeCommentBean> optional) throws Exception {
                        Entities.PracticeCommentBean practiceBean = optional.getIncludeNull();
                        if (isUp) {
                            // The empty check uses the server's total, not the size of the page,
                            // so a response with total 0 shows the empty state.
                            if (practiceBean != null && practiceBean.total > 0)
                                getSuccessEvent().setValue(null);
                            else
                                getEmptyEvent().setValue(null);
                            getFinishRefreshEvent().setValue(practiceBean);
                        } else {
                            getFinishLoadmoreEvent().setValue(practiceBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // mPage is decremented only above 1, so a failed refresh leaves it at 1
                        // and a failed load-more undoes the increment at the top of loadData.
                        if (mPage > 1)
                            mPage--;
                        if (isUp) {
                            // Only refresh failures call handlingErrorMessages; load-more failures
                            // signal false on the failure event without it.
                            handlingErrorMessages(throwable);
                            getFinishFailureEvent().setValue(true);
                        } else {
                            getFinishFailureEvent().setValue(false);
                        }
                    }
                });
    }
}
