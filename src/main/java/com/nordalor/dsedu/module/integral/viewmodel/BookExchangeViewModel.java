/*
 * Drives a paged book list. initData raises the loading event and then loads page one, and the
 * view's refresh and load-more hooks call loadData with true or false. Results reach the view
 * through the base class's success, empty, finish and failure events, and the inherited mPage
 * carries the current page between calls.
 */
package com.nordalor.dsedu.module.integral.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.integral.model.BookExchangeModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

public class BookExchangeViewModel extends BaseRefreshViewModel<BookExchangeModel, Entities.EntityBookBean> {
    private int mType;

    public BookExchangeViewModel(Application application, BookExchangeModel model) {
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
     * isUp true resets mPage to 1 for a refresh; false advances it, for example from 2 to 3,
     * before the request is sent.
     */
    private void loadData(final boolean isUp) {
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        // Each request asks for up to 1000 rows; doOnSubscribe(this) passes the subscription's
        // Disposable to this view model as the consumer.
        mModel.getRealBookList(mPage, 1000).doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.EntityBookBean>>() {
            @Override
            public void accept(Optional2<Entities.EntityBookBean> optional) throws Exception {
                Entities.EntityBookBean entity = optional.getIncludeNull();
                if (isUp) {
                    // On refresh, a null body or a total of 0 raises the empty event, and the
                    // entity, null included, is still sent to the finish-refresh event.
                    if (entity != null && entity.total > 0) {
                        getSuccessEvent().setValue(null);
                    } else {
                        getEmptyEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(entity);
                } else {
                    getFinishLoadmoreEvent().setValue(entity);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Undo the earlier increment so the next attempt asks for the same page again,
                // without ever going below 1. Only a refresh failure shows the error message.
                if (mPage > 1) {
                    mPage--;
                }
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
