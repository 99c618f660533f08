/*
 * Loads coupon pages for a refreshable list and turns each answer into the base class events the
 * view reacts to. initData, pull to refresh and load more all go through loadData, which moves the
 * shared page counter, picks the model call by type and reports success, empty, finish or failure.
 */
package com.nordalor.dsedu.module.coupon.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.coupon.model.ChooseCouponModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Paged coupons, 10 rows per page. Type 1 lists the user's own coupons, type 2 the coupons the
 * user may give to others.
 */
public class ChooseCouponViewModel extends BaseRefreshViewModel<ChooseCouponModel, Entities.CouponBean> {

    /**
     * Any value but 2 selects the own-coupon list; setType must run before initData for the first
     * request to use it.
     */
    private int mType = 1;

    public ChooseCouponViewModel(@NonNull Application application, ChooseCouponModel model) {
        super(application, model);
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void initData() {
        super.initData();
        // Signals loading before the first request is sent.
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

    /**
     * With isUp true the list restarts at page 1; otherwise the next page is requested, and the
     * page goes back one if that fails.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> map = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage += 1;
        }
        map.put("page", String.valueOf(mPage));
        // The page size is fixed at 10, and uid comes from the signed-in account.
        map.put("rows", String.valueOf(10));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        Observable<Optional2<Entities.CouponBean>> observable = mType == 2
                ? mModel.getLqCouponsList(map) : mModel.getCouponsList(map);
        // doOnSubscribe hands the request's Disposable to this view model as it subscribes.
        observable.doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.CouponBean>>() {
            @Override
            public void accept(Optional2<Entities.CouponBean> item) throws Exception {
                Entities.CouponBean couponBean = item.getIncludeNull();
                if (isUp) {
                    // A refresh with a null answer or a total of 0 shows the empty state; the bean
                    // still goes to the finish-refresh event.
                    if (couponBean != null && couponBean.total > 0) {
                        getSuccessEvent().setValue(null);
                    } else {
                        getEmptyEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(couponBean);
                } else {
                    getFinishLoadmoreEvent().setValue(couponBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Undoes the step of a failed load more, so a failure at page 3 goes back to 2; a
                // failed refresh leaves the counter at 1.
                if (mPage > 1) {
                    mPage -= 1;
                }
                // Only a failed refresh shows the error message; the failure event carries true
                // for a refresh and false for a load more.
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
