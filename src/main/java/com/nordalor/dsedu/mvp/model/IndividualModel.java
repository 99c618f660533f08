/*
 * Model side of the profile screen. It uploads a picture as a multipart request and saves edited
 * profile fields from a map. Both requests run on the io scheduler, deliver onSubscribe, onNext
 * and onError to the callback on the main thread, and ignore onComplete. A null callback returns
 * at once with no request sent.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.IndividualContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the profile picture and saves edited profile fields.
 */
public class IndividualModel implements IndividualContact.Model {

    @Override
    public void pictureImage(final RequestCallBack<String> callBack, File file) {
        if (callBack == null) {
            return;
        }
        // A null or missing file is reported at once through onError, before any subscription. In
        // that case onSubscribe is never called, so the callback must not rely on it coming first.
        if (file == null || !file.exists()) {
            callBack.onError(new Exception("file not found"));
            return;
        }
        // The file body is sent with the generic binary type application/octet-stream, whatever
        // the file's real format.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part is named "file" and carries the file's own name, for example photo.jpg for a
        // file at /cache/photo.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        CommApiWrapper.getInstance().picture(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<String> value) {
                        // The upload answers with a String, which can reach the callback as null
                        // when the response holds none.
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
    public void editUser(final RequestCallBack<Object> callBack, Map<String, String> params) {
        if (callBack == null) {
            return;
        }
        // The params map is passed straight to the wrapper; which fields it carries is up to the
        // caller.
        CommApiWrapper.getInstance().editUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        callBack.success(o);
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
}
