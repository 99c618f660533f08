/*
 * Reads and adds user notes through two independent requests to CommApiWrapper. loadData fetches
 * an Entities.NotesBean with getUserNotes, and addUserNotes posts params with addUserNotes and
 * yields an untyped Object. Each method returns early on a null callback, runs on an IO thread and
 * delivers on the main thread. Each passes the Disposable, the value unwrapped with getIncludeNull
 * (possibly null) or the error to its RequestCallBack.
 */
package com.nordalor.dsedu.mvp.info.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ServiceNotesListContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ServiceNotesListModel implements ServiceNotesListContact.Model {
    @Override
    public void loadData(final RequestCallBack<Entities.NotesBean> requestCallBack, HashMap<String, String> params) {
        if (requestCallBack == null)
            return;
        CommApiWrapper.getInstance()
                .getUserNotes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.NotesBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.NotesBean> notesBeanOptional) {
                        // The notes object can arrive as null, because getIncludeNull does not
                        // filter out an empty Optional2.
                        requestCallBack.success(notesBeanOptional.getIncludeNull());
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
    public void addUserNotes(final RequestCallBack<Object> requestCallBack, HashMap<String, String> params) {
        if (requestCallBack == null)
            return;
        CommApiWrapper.getInstance()
                .addUserNotes(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> objectOptional) {
                        // A null response body still reaches success, so the caller treats any
                        // onNext as a successful add.
                        requestCallBack.success(objectOptional.getIncludeNull());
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
}
