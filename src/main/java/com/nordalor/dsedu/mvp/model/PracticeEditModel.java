/*
 * Sends two kinds of request through CommApiWrapper and relays their results to a RequestCallBack
 * on the Android main thread after running them on the RxJava io scheduler. addPracticeRecord
 * submits the caller's map and yields a PracticeEditItem, while getPracticeUserComment looks up a
 * String by bookId and userId. Both methods return without a request when the callback is null,
 * unwrap each Optional2 with getIncludeNull and do not forward completion.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.PracticeEditItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.PracticeEditContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PracticeEditModel implements PracticeEditContact.Model {

    @Override
    public void addPracticeRecord(RequestCallBack<PracticeEditItem> requestCallBack, Map<String, String> map) {
        // No callback means the record is not submitted at all.
        if (requestCallBack == null){
            return;
        }

        // The map is sent to addPracticeRecord unchanged; this model builds no fields of its own.
        CommApiWrapper
                .getInstance()
                .addPracticeRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<PracticeEditItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<PracticeEditItem> value) {
                        // The PracticeEditItem returned by the server is passed to success after
                        // unwrapping.
                        requestCallBack.success(value.getIncludeNull());

                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getPracticeUserComment(RequestCallBack<String> requestCallBack, long bookId, long userId) {
        // Same guard as addPracticeRecord: the lookup is skipped without a callback.
        if (requestCallBack == null) {
            return;
        }

        // Both ids come from the caller; unlike some other models this one does not read the user
        // id from AccountUtils.
        CommApiWrapper
                .getInstance()
                .getPracticeUserComment(bookId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<String> value) {
                        // The String is unwrapped from Optional2 and handed to success.
                        requestCallBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    // Completion is not reported to the callback.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
