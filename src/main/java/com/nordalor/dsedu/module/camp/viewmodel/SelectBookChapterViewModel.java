/*
 * Loads the current user's question-bank list page by page into a refreshable list. initData posts
 * the loading event and requests page one, refresh resets to page one, and load-more moves to the
 * next page. Each request combines the inherited page counter, a page size of 10 and the account's
 * user id, and the results or failures are routed to the base class's events.
 */
package com.nordalor.dsedu.module.camp.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.camp.model.SelectBookChapterModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 功能说明: 题库章节
 */
public class SelectBookChapterViewModel extends BaseRefreshViewModel<SelectBookChapterModel, Entities.BookBean> {

    public SelectBookChapterViewModel(Application application, SelectBookChapterModel selectBookChapterModel) {
        super(application, selectBookChapterModel);
    }

    @Override
    public void initData() {
        super.initData();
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

    private void loadData(final boolean isUp) {
        HashMap<String, String> params = new HashMap<>();
        // Refresh sets the shared mPage to 1; load-more increments it before building the query,
        // e.g. 1 becomes 2.
        if (isUp) { mPage = 1; } else { mPage++; }
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        // The user id is read from AccountUtils on every load, so each page uses the account
        // current at that moment.
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        Observable<Optional2<Entities.BookBean>> observable = mModel.getOneKeyPracticeListV2(params);
        // When the model returns no Observable, nothing is requested and no event is posted.
        if (observable == null) { return; }
        observable.doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.BookBean>>() {
            @Override
            public void accept(Optional2<Entities.BookBean> optional) throws Exception {
                Entities.BookBean mChapterBean = optional.getIncludeNull();
                if (isUp) {
                    // An empty first page is a null body or a total of 0 or less; the bean,
                    // possibly null, is still delivered to finish the refresh.
                    if (mChapterBean == null || mChapterBean.total <= 0) {
                        getEmptyEvent().setValue(null);
                    } else {
                        getSuccessEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(mChapterBean);
                } else {
                    // Load-more results skip the empty check and go straight to the load-more
                    // event.
                    getFinishLoadmoreEvent().setValue(mChapterBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Rolls back the page increment on failure, e.g. a failed load of page 3 leaves
                // mPage at 2; page 1 stays at 1.
                if (mPage > 1) { mPage--; }
                // Only a refresh failure shows the error message; the boolean tells the view which
                // of refresh (true) or load-more (false) failed.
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
