/*
 * Sends feedback through CommApiWrapper.addFeedback2 and uploads a picture through
 * CommApiWrapper.picture, each reporting to a RequestCallBack on the Android main thread.
 * pictureImage compresses the image at path on an I/O thread, turns the file into a multipart part
 * and chains the upload with flatMap. deleteCacheImage then removes the compressed copy whether
 * the upload succeeds or fails.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.FeedbackContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.BitmapUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Submits feedback and uploads a picture; each upload holds its own compressed copy until that
 * upload ends.
 */
public class FeedbackModel implements FeedbackContact.Model {
    @Override
    public void addFeedback(final RequestCallBack<Object> requestCallBack, Map<String, String> map) {
        if (requestCallBack == null)
            return;

        CommApiWrapper.getInstance().addFeedback2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response is passed on as a plain Object; unlike pictureImage,
                        // nothing is unwrapped from Optional2.
                        requestCallBack.success(o);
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
    public void pictureImage(final RequestCallBack<String> callBack, final String path) {
        if (callBack == null) return;

        // A one-element array lets the anonymous classes below, which can capture only effectively
        // final locals, record and later read the compressed file. It stays null when compression
        // throws or yields null.
        final File[] cacheFile = new File[1];
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File file;
                // If compression throws, the original file at path is uploaded instead and
                // cacheFile is left unchanged.
                try {
                    // 默认先对图片进行压缩
                    file = BitmapUtil.compressImage(path, "IMG_" + System.currentTimeMillis());
                    // Only the compressed copy is recorded, so the file at the original path is
                    // never a candidate for deletion.
                    cacheFile[0] = file;
                } catch (Exception e) {
                    file = new File(path);
                }

                // Only a null result from compressImage reaches this branch, because the fallback
                // new File(path) is never null; the subscriber then gets an error and no upload
                // starts.
                if (file == null) {
                    // Emitting is skipped once the subscription has been disposed, so a cancelled
                    // upload gets no further events.
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("file not found"));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(file);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<File, ObservableSource<Optional2<String>>>() {
                    @Override
                    public ObservableSource<Optional2<String>> apply(File file) throws Exception {
                        // The file goes out as raw bytes in a form part named "file" with the
                        // file's own name. The returned Observable replaces the file stream, so
                        // the callback sees only the upload response.
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("application/octet-stream"), file);

                        // MultipartBody.Part 被用来发送二进制文件
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        return CommApiWrapper.getInstance().picture(body);
                    }
                })
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<String> value) {
                        // The callback is told first and the cached copy is deleted only after
                        // that, as it is after an error.
                        callBack.success(value.getIncludeNull());
                        deleteCacheImage(cacheFile[0]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                        deleteCacheImage(cacheFile[0]);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes a file if it still exists. A null file, a failed delete or any exception is ignored,
     * so cleanup never disturbs the callback that was already called.
     */
    private void deleteCacheImage(File file) {
        try {
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            // NOP
        }
    }
}
