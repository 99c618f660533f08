/*
 * Loads the help manual data, an Entities.HelpBean, through CommApiWrapper.getHelpManualList with
 * the given HashMap of parameters. The call runs on an I/O thread, and its result or error goes to
 * the RequestCallBack on the main thread.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.HelpCenterContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class HelpCenterModel implements HelpCenterContact.Model {

    @Override
    public void getHelpManualList(final RequestCallBack<Entities.HelpBean> requestCallBack, HashMap<String, String> map) {
        // Returns at once if there is no callback; nothing is subscribed.
        if (requestCallBack == null)
            return;

        CommApiWrapper.getInstance()
                .getHelpManualList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Entities.HelpBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.HelpBean> value) {
                        // getIncludeNull takes the HelpBean out of Optional2 before it is handed
                        // to success.
                        requestCallBack.success(value.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request is forwarded as it is.
                        requestCallBack.onError(e);
                    }

                    // No completion handling; success comes only from onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
