/*
 * Loads the course-voucher list and requests coupon codes. The list is fetched in a single unpaged
 * call that refresh and load-more both repeat, with only mPage changing between them.
 * scoreExchangeCourse reports progress through mSubmitLiveData and places the returned code string
 * in mSubmitDataLiveData, and both LiveData fields are created through their getters.
 */
package com.nordalor.dsedu.module.integral.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.CouponExchangeItem;
import com.nordalor.dsedu.module.integral.model.CouponExchangeModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class CouponExchangeViewModel extends BaseRefreshViewModel<CouponExchangeModel, List<CouponExchangeItem>> {
    private int mType;

    /**
     * Holds the code string from a successful coupon request; the value posted may be null.
     */
    private MutableLiveData<String> mSubmitDataLiveData;
    // Submit state: 1 submitting, 2 succeeded, 3 failed
    private MutableLiveData<Integer> mSubmitLiveData;

    public CouponExchangeViewModel(Application application, CouponExchangeModel model) {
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

    /**
     * The field is reassigned from createLiveData on every call, and the callbacks below go
     * through this getter rather than reading the field.
     */
    public MutableLiveData<Integer> getSubmitLiveData() {
        return mSubmitLiveData = createLiveData(mSubmitLiveData);
    }

    public MutableLiveData<String> getSubmitDataLiveData() {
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
        // The voucher request takes no page argument, so load-more receives the whole list again.
        mModel.getCourseVoucherList().doOnSubscribe(this).subscribe(new Consumer<Optional2<List<CouponExchangeItem>>>() {
            @Override
            public void accept(Optional2<List<CouponExchangeItem>> optional) throws Exception {
                List<CouponExchangeItem> data = optional.getIncludeNull();
                if (isUp) {
                    // Emptiness is judged by list size rather than a total field, so a null list
                    // or zero items raises the empty event.
                    if (data != null && data.size() > 0) {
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

    /**
     * course_id is sent as cid and the signed-in user id as fid. State is set to 1 before
     * subscribing, then becomes 2 or 3 when the request ends.
     */
    public void scoreExchangeCourse(final int course_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(course_id));
        map.put("fid", String.valueOf(AccountUtils.getUserId()));
        getSubmitLiveData().setValue(1);
        mModel.getCouponsCode(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<String>>() {
            @Override
            public void accept(Optional2<String> optional) throws Exception {
                // Status 2 is set before the code value, so an observer of the status sees success
                // before the code is posted.
                getSubmitLiveData().setValue(2);
                getSubmitDataLiveData().setValue(optional.getIncludeNull());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getSubmitLiveData().setValue(3);
            }
        });
    }
}
