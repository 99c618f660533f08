/*
 * Sends follow and unfollow requests through CommApiWrapper. Both methods share one flow: onStart
 * on the calling thread, the request on an IO thread, then results delivered on the main thread to
 * an optional CallBack.
 */
package com.nordalor.dsedu.utils;

import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SettingsUtils {


    /**
     * Both methods take this interface raw, so onComplete is handed the unwrapped Object whatever
     * T the caller declared.
     */
    public interface CallBack<T> {
        void onStart();

        void onSubscribe(Disposable disposable);

        void onComplete(T t);

        void onError(Throwable throwable);
    }

    /**
     * 关注
     */
    public static void setAttention(HashMap<String, String> map, final CallBack callBack) {
        // onStart fires before the request is built, on the caller's thread, so anything it sets
        // up is in place before a result can arrive.
        if (callBack != null) {
            callBack.onStart();
        }
        // The Disposable handed to onSubscribe is the only handle for cancelling the request, so
        // the callback must keep it if it needs to.
        CommApiWrapper.getInstance().addFocus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (callBack != null) {
                            callBack.onSubscribe(disposable);
                        }
                    }

                    @Override
                    public void onNext(Optional2<Object> optional) {
                        // The result comes through onNext, so the callback's onComplete fires
                        // here; the observer's own onComplete is empty and a failure reaches only
                        // onError.
                        Object t = optional.getIncludeNull();
                        if (callBack != null) {
                            callBack.onComplete(t);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onError(throwable);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 关注取消
     */
    public static void cancelFocus(HashMap<String, String> map, final CallBack callBack) {
        if (callBack != null) {
            callBack.onStart();
        }
        CommApiWrapper.getInstance().cancelFocus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (callBack != null) {
                            callBack.onSubscribe(disposable);
                        }
                    }

                    @Override
                    public void onNext(Optional2<Object> optional) {
                        // Handled as in setAttention: onNext maps to the callback's onComplete.
                        Object t = optional.getIncludeNull();
                        if (callBack != null) {
                            callBack.onComplete(t);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (callBack != null) {
                            callBack.onError(throwable);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
