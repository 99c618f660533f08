/*
 * Wraps seven family-related calls on CommApiWrapper and relays each result to a RequestCallBack.
 * Three of them (queryFamilyUser, queryFamilyMemberList and addFamily) build their request from
 * AccountUtils.getUserId(), and the other four send the caller's map unchanged. Every request is
 * subscribed on the RxJava io scheduler and observed on the Android main thread, and every method
 * returns without a request when its callback is null. Results are unwrapped from Optional2 with
 * getIncludeNull before success, except in queryFamilyMemberList, which hands over the whole
 * HttpsResult. No method forwards onComplete, and the class keeps no state between calls.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.LearningHomeConatact;
import com.nordalor.dsedu.retrofit2.HttpsResult;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class LearningHomeModel implements LearningHomeConatact.Model {
    @Override
    public void queryFamilyUser(RequestCallBack<Integer> callBack) {

        // Returning early here means a null callback starts no network work at all.
        if (callBack == null){
            return;
        }

        // The user id comes from AccountUtils each time this method runs; nothing is cached in the
        // model.
        CommApiWrapper
                .getInstance()
                .queryFamilyUser(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Integer>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Forwarding the Disposable lets the caller cancel the query, for example
                        // before the main-thread callback would fire.
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Integer> value) {
                        // The Integer result reaches success after getIncludeNull unwraps the
                        // Optional2.
                        callBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    // Completion is ignored; the callback learns the outcome only through success
                    // or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void queryFamilyMemberList(RequestCallBack<HttpsResult<List<UserItem>, Integer>> callBack) {
        // Same guard as the other methods: no callback, no request.
        if (callBack == null){
            return;
        }

        // Like queryFamilyUser, the member list is looked up by the id AccountUtils returns at
        // call time.
        CommApiWrapper
                .getInstance()
                .queryFamilyMemberList(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpsResult<List<UserItem>, Integer>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(HttpsResult<List<UserItem>, Integer> value) {
                        // Unlike every other method here, the HttpsResult is not unwrapped, so the
                        // callback receives the object typed with both a List<UserItem> and an
                        // Integer and must read them itself.
                        callBack.success(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    // No completion signal is passed on.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void addFamily(RequestCallBack<Object> callBack) {
        // A null callback skips the request entirely.
        if (callBack == null){
            return;
        }

        // Takes no parameters from the caller; the request is built only from the current user id.
        CommApiWrapper
                .getInstance()
                .addFamily(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> value) {
                        // The Object payload is unwrapped and passed to success as is.
                        callBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void addFamilyMemberByTel(RequestCallBack<Object> callBack, HashMap<String, String> map) {
        if (callBack == null){
            // Without a callback, the map is never sent.
            return;
        }

        // The map goes to addFamilyMemberByTel exactly as given; no keys or values are checked
        // here.
        CommApiWrapper
                .getInstance()
                .addFamilyMemberByTel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> value) {
                        // The result is typed only as Object, so the callback gets no specific
                        // type to rely on.
                        callBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void removeFamilyMember(RequestCallBack<Object> callBack, HashMap<String, String> map) {
        if (callBack == null){
            // Returns before any request when there is no callback.
            return;
        }

        // Removal parameters come entirely from the caller's map; this model adds no user id.
        CommApiWrapper
                .getInstance()
                .removeFamilyMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> value) {
                        callBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures from the request reach the callback's onError on the main
                        // thread.
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void smsForFamilyMember(RequestCallBack<Object> callBack, HashMap<String, String> map) {
        if (callBack == null){
            // A null callback means the SMS request is not sent.
            return;
        }

        // The map is forwarded unchanged to smsForFamilyMember.
        CommApiWrapper
                .getInstance()
                .smsForFamilyMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> value) {
                        // Whatever getIncludeNull yields is handed to success as an Object.
                        callBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void smsForRemoveFamily(RequestCallBack<Object> callBack, HashMap<String, String> map) {
        if (callBack == null){
            // Guard against a null callback; no request is made in that case.
            return;
        }

        // Sends the caller's map untouched to smsForRemoveFamily, on the io scheduler like every
        // other call here.
        CommApiWrapper
                .getInstance()
                .smsForRemoveFamily(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> value) {
                        callBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are forwarded; completion below is dropped.
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
