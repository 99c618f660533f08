/*
 * Lists exchangeable items for the signed-in user and exchanges one of them for points. loadData
 * sends page, 20 rows, type 14 and uid, pages with the inherited mPage, and reports through the
 * base class's refresh and load-more events. scoreExchangeCourse sends the item id as pid with the
 * same type and moves mSubmitLiveData through 1, 2 or 3. On success it passes the same BookItem
 * back through mSubmitDataLiveData.
 */
package com.nordalor.dsedu.module.integral.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.BookItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.integral.model.CourseExchangeModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CourseExchangeViewModel extends BaseRefreshViewModel<CourseExchangeModel, Entities.BookBean> {
    private int mType;

    /**
     * Receives the BookItem that was exchanged, not data taken from the response.
     */
    private MutableLiveData<BookItem> mSubmitDataLiveData;
    // Submit state: 1 submitting, 2 succeeded, 3 failed
    private MutableLiveData<Integer> mSubmitLiveData;

    public CourseExchangeViewModel(Application application, CourseExchangeModel model) {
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

    public MutableLiveData<Integer> getSubmitLiveData() {
        return mSubmitLiveData = createLiveData(mSubmitLiveData);
    }

    public MutableLiveData<BookItem> getSubmitDataLiveData() {
        return mSubmitDataLiveData = createLiveData(mSubmitDataLiveData);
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
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        // Twenty rows per page. The type value 14 is the same one scoreExchangeCourse sends, so
        // the listing and the exchange use one type.
        map.put("rows", String.valueOf(20));
        map.put("type", "14");
        map.put("uid", String.valueOf(AccountUtils.getUserId()));

        mModel.getScoreExchangeList(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.BookBean>>() {
            @Override
            public void accept(Optional2<Entities.BookBean> optional) throws Exception {
                Entities.BookBean data = optional.getIncludeNull();
                if (isUp) {
                    // A null body or a total of 0 raises the empty event, and the body is still
                    // sent to finish-refresh.
                    if (data != null && data.total > 0) {
                        getSuccessEvent().setValue(null);
                    } else {
                        getEmptyEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(data);
                } else {
                    getFinishLoadmoreEvent().setValue(data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed load-more steps mPage back, for example from 3 to 2, so the next
                // attempt asks for page 3 again. Only refresh failures show the error message.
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

    public void scoreExchangeCourse(final BookItem bookItem) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(bookItem.id));
        map.put("type", String.valueOf(14));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        getSubmitLiveData().setValue(1);
        // The response body is ignored; a successful response alone moves the state to 2.
        mModel.scoreExchangeCourse(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<Object>>() {
            @Override
            public void accept(Optional2<Object> optional) throws Exception {
                getSubmitLiveData().setValue(2);
                getSubmitDataLiveData().setValue(bookItem);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getSubmitLiveData().setValue(3);
            }
        });
    }
}
