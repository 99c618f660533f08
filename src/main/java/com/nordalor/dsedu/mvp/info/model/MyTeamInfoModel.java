/*
 * Fetches team information as a TeamInfoItem through CommApiWrapper.getMyTeam, with the work on an
 * IO thread and the results on the main thread. The RequestCallBack receives the Disposable first,
 * then either the value unwrapped with getIncludeNull (possibly null) or the error; onComplete
 * adds nothing.
 */
package com.nordalor.dsedu.mvp.info.model;

import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.MyTeamInfoContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MyTeamInfoModel implements MyTeamInfoContact.Model {
    @Override
    public void loadData(final RequestCallBack<TeamInfoItem> requestCallBack, HashMap<String, String> params) {
        // Without a callback nobody would see the result, so the request is skipped.
        if (requestCallBack == null)
            return;
        CommApiWrapper.getInstance()
                .getMyTeam(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<TeamInfoItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<TeamInfoItem> teamInfoItemOptional) {
                        requestCallBack.success(teamInfoItemOptional.getIncludeNull());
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
