/*
 * Handles comments through four server calls: loading a comment page, adding a book comment,
 * praising a comment and deleting one. Each method returns immediately for a null callback.
 * Otherwise it runs its CommApiWrapper request on the io scheduler and delivers onSubscribe, the
 * Optional2-unwrapped result or the error to the callback on the Android main thread. The methods
 * share no state, so they can be called in any order and concurrently, each with its own
 * subscription.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.CommentContract;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CommentModel implements CommentContract.Model {
    /**
     * Fetches one page of comments; the options map supplies every query key unchanged.
     */
    @Override
    public void getCommentPage(RequestCallBack<Entities.CommentBean> callBack, Map<String, String> options) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .getCommentPage(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.CommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.CommentBean> optional2) {
                        // RxJava 2 streams cannot carry null, so the page arrives wrapped in
                        // Optional2 and is unwrapped before success.
                        callBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Posts a new book comment built entirely from the caller's map; the success payload is
     * untyped Object.
     */
    @Override
    public void addBookComment(RequestCallBack<Object> callBack, Map<String, String> options) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .addBookComment(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {
                        callBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Sends the comment id and type straight to addCommentPraise as separate arguments rather than
     * in a map.
     */
    @Override
    public void addCommentPraise(RequestCallBack<Object> callBack, long id, int type) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .addCommentPraise(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {
                        callBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Errors are forwarded without change, so the caller decides how a failed
                        // praise is shown.
                        callBack.onError(e);

                    }

                    // Completion is ignored in every call here; success in onNext is the only
                    // signal of a finished request that the callback gets.
                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * The request takes its user id from AccountUtils.getUserId(), so the uid argument does not
     * reach the server; only bookCommentId comes from the caller.
     */
    @Override
    public void deleteComment(RequestCallBack<Object> requestCallBack, long uid, int bookCommentId) {
        // Checked first so that a missing callback never triggers a deletion on the server.
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .deleteBookComment(AccountUtils.getUserId(), bookCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {
                        requestCallBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
