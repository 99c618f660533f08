/*
 * Loads a book list page by page for a set of category ids, feeding the pull-to-refresh base
 * class. The first page is loaded in initData, then onViewRefresh and onViewLoadmore drive further
 * loads through loadData. loadData keeps the shared page counter mPage and sends results or
 * failures through the base class events. setType should run before initData, or the first load is
 * sent without the id filter.
 */
package com.nordalor.dsedu.module.expert.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.home.model.CategoryCourseModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.HashSet;

public class ExpertDetailViewModel extends BaseRefreshViewModel<CategoryCourseModel, Entities.BookBean> {

    /**
     * Holds the last type passed to setType; the request reads mCids instead.
     */
    private int mType;
    /**
     * Ids sent as the "eids" filter; setType only adds to it, so repeated calls build up a set and
     * a repeated id is kept once.
     */
    private HashSet<Integer> mCids = new HashSet<>();

    public ExpertDetailViewModel(Application application,
                                 CategoryCourseModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
        // Signals the loading state before the first request is made.
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    public void setType(int type) {
        mType = type;
        mCids.add(mType);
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
     * isUp selects refresh (restart at page 1) or load-more (next page); the page counter changes
     * before the request so the request carries the new value.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (isUp) {
            mPage = 1;
        } else {
            // For example, after a refresh and one load-more mPage is 2, so this load asks for
            // page 3.
            ++mPage;
        }
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        // The filter is left out of the request when the joined ids are empty, such as before
        // setType is ever called.
        String eids = Utils.getParameter(mCids);
        if (!TextUtils.isEmpty(eids)) {
            params.put("eids", eids);
        }
        mModel.getBookByCategoryAndExperts(params).doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void accept(Optional2<Entities.BookBean> data) throws Exception {
                        // The unwrapped book data may be null and is passed on unchanged.
                        Entities.BookBean bookBean = data.getIncludeNull();
                        if (isUp) {
                            // A refresh reports success whatever the content, even null data.
                            getSuccessEvent().setValue(null);
                            getFinishRefreshEvent().setValue(bookBean);
                        } else {
                            getFinishLoadmoreEvent().setValue(bookBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Rolls the counter back after a failed load so a retry asks for the same
                        // page, e.g. a failed page 3 leaves mPage at 2; page 1 is never reduced
                        // below 1.
                        if (mPage > 1) {
                            --mPage;
                        }
                        // Only a failed refresh shows the error message; the event value tells the
                        // view whether the failure came from a refresh or a load-more.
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
