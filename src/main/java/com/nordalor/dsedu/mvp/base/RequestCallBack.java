/*
 * A Model reports through this callback with a success value, an error, or the RxJava Disposable
 * for the request.
 */
package com.nordalor.dsedu.mvp.base;

import io.reactivex.disposables.Disposable;

/**
 * 请求回调
 */
public interface RequestCallBack<T> {

    void success(T value);

    void onError(Throwable throwable);

    void onSubscribe(Disposable disposable);
}
