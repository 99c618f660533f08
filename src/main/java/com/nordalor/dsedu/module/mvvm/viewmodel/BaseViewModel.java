/*
 * Gives each screen view model a model instance, lazily created LiveData channels for loading,
 * empty, error and success states, and a CompositeDisposable that collects Rx subscriptions.
 * Subscriptions reach the container through accept, so this object can serve as a
 * Consumer<Disposable>. onCleared disposes them when the view model is cleared or, if the object
 * is registered as a lifecycle observer, on ON_DESTROY. handlingErrorMessages maps a failure to
 * either the error event or the empty event.
 */
package com.nordalor.dsedu.module.mvvm.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.nordalor.dsedu.module.mvvm.SingleLiveEvent;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.HttpRetrofitClient;
import com.nordalor.dsedu.utils.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 自定义AndroidViewModel.
 *
 **/
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleObserver, Consumer<Disposable> {
    private MutableLiveData<String>  mLoadingEvent;
    private MutableLiveData<String>  mEmptyEvent;
    private MutableLiveData<Void> mErrorEvent;
    private MutableLiveData<Void> mSuccessEvent;

    protected M mModel;
    protected CompositeDisposable mDisposables = new CompositeDisposable();

    public BaseViewModel(Application application, M model) {
        super(application);
        this.mModel = model;
    }

    public MutableLiveData<String> getLoadingEvent() {
        // Each getter stores the field on its first call, so later calls return the same instance
        // that observers already subscribed to.
        return mLoadingEvent = createLiveData(mLoadingEvent);
    }

    public MutableLiveData<String> getEmptyEvent() {
        return mEmptyEvent = createLiveData(mEmptyEvent);
    }

    public MutableLiveData<Void> getErrorEvent() {
        return mErrorEvent = createLiveData(mErrorEvent);
    }

    public MutableLiveData<Void> getSuccessEvent() {
        return mSuccessEvent = createLiveData(mSuccessEvent);
    }

    protected <T> MutableLiveData<T> createLiveData(MutableLiveData<T> liveData) {
        return liveData == null ? new MutableLiveData<T>() : liveData;
    }

    protected <T> SingleLiveEvent<T> createSingleLiveEvent(SingleLiveEvent<T> singleLiveEvent) {
        return singleLiveEvent == null ? new SingleLiveEvent<T>() : singleLiveEvent;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        Logger.d("BaseViewModel disposable");
        mDisposables.add(disposable);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onCleared() {
        super.onCleared();
        Logger.d("BaseViewModel onCleared");
        // clear, unlike dispose, leaves the container usable, so subscriptions added after an
        // ON_DESTROY call are still collected.
        mDisposables.clear();
    }

    /**
     * 网络错误信息处理
     *
     * @param throwable 异常
     */
    protected void handlingErrorMessages(Throwable throwable) {
        if ((throwable instanceof HttpRetrofitClient.APIException)) {
            HttpRetrofitClient.APIException httpException = (HttpRetrofitClient.APIException) throwable;
            // A null or empty code becomes "", which falls to the default branch and posts the
            // empty event.
            String httpCode = TextUtils.isEmpty(httpException.code) ? "" : httpException.code;
            // Codes 1002 and 1003 post the error event and any other code posts the empty event,
            // while non-API failures post the error event. setValue must run on the main thread.
            switch (httpCode) {
                case "1002":
                case "1003":
                        getErrorEvent().setValue(null);
                    break;
                default:
                    showEmptyEvent();
                    break;
            }
        } else {
            getErrorEvent().setValue(null);
        }
    }

    protected void showEmptyEvent() {
        getEmptyEvent().setValue(null);
    }

    protected void showSuccessEvent() {
        getSuccessEvent().setValue(null);
    }

    protected void showErrorEvent() {
        getErrorEvent().setValue(null);
    }

    protected void showLoadingEvent() {
        getLoadingEvent().setValue(null);
    }
}
