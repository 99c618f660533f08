/*
 * Requests Entities.AudioBean data through CommApiWrapper.getPracticeUserRecord, combining the
 * caller's paging values and bookId with the user id from AccountUtils. The call runs on the
 * RxJava io scheduler and reports its Disposable, unwrapped result or error to the RequestCallBack
 * on the Android main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.PracticeListContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PracticeListModel implements PracticeListContact.Model {
    @Override
    public void getPracticeCatalog(RequestCallBack<Entities.AudioBean> requestCallBack, int pageNo, int pageSize, long bookId) {

        // With a null callback nothing is requested.
        if (requestCallBack == null){
            return;
        }

        // Arguments go in the order pageNo, pageSize, bookId, then the current user id; pageNo and
        // pageSize are passed through with no range checks.
        CommApiWrapper
                .getInstance()
                .getPracticeUserRecord(pageNo, pageSize, bookId, AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.AudioBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Forwarding the Disposable lets the caller cancel a page load.
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.AudioBean> value) {
                        requestCallBack.success(value.getIncludeNull());

                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Completion is not passed on.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
