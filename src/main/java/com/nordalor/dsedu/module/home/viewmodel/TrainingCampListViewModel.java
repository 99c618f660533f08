/*
 * Pages through a book list filtered by class type and reports each page through the base class's
 * refresh, load-more, empty and failure events. initData and onViewRefresh load page 1,
 * onViewLoadmore loads the next page, and a failed request rolls the page back. setType supplies
 * the "type" parameter and must be called before initData.
 */
package com.nordalor.dsedu.module.home.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.home.model.TrainingCampListModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class TrainingCampListViewModel extends BaseRefreshViewModel<
        TrainingCampListModel, Entities.BookBean> {

    private int mType;

    public TrainingCampListViewModel(Application application, TrainingCampListModel model) {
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
     * isUp true restarts at page 1; false advances the page. For example, after page 2 a load-more
     * asks for page 3 with 10 rows of the type set by setType.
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
        map.put("type", String.valueOf(mType));
        mModel.getClassTypeBookList(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void accept(Optional2<Entities.BookBean> item) throws Exception {
                        Entities.BookBean other = item.getIncludeNull();

                        if (isUp) {
                            // A null body or a total of 0 or less shows the empty state; otherwise
                            // success fires. In both cases the refresh event carries the bean.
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
                        // Returns a failed load-more to the previous page, for example 3 back to
                        // 2, so the same page is retried next; the guard keeps page 1 after a
                        // failed refresh.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Only refresh failures pass the throwable to handlingErrorMessages; true
                        // marks a failed refresh and false a failed load-more.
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
