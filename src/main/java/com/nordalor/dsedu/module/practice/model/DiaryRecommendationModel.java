/*
 * Loads one page of practice diaries from one of two endpoints, chosen by a jump type, and reports
 * the result through a RequestCallBack. Both branches share one observer built by getObserver, so
 * subscription, success and error are forwarded the same way whichever endpoint answers. Work runs
 * on an IO thread, and callbacks arrive on the Android main thread.
 */
package com.nordalor.dsedu.module.practice.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.DiaryRecommendationContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DiaryRecommendationModel implements DiaryRecommendationContact.Model {

    @Override
    public void loadData(RequestCallBack<Entities.PracticeCommentBean> back, HashMap<String, String> map, int jumType) {

        // Without a callback no request is started.
        if(back == null){
            return;
        }
        // Only jump type 3 uses the user chapter list; every other value, including 0, falls
        // through to the diary list endpoint.
        if(jumType == 3){//用户个人主页目录课列表
            CommApiWrapper.getInstance().getUserChapterPracticeList(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver(back));
        }else{
            CommApiWrapper.getInstance().getPracticeDiaryList(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getObserver(back));
        }
    }

    /**
     * Builds a fresh observer for each request that forwards each event to the given callback.
     * Completion is ignored because the value arrives in onNext.
     */
    private Observer<Optional2<Entities.PracticeCommentBean>> getObserver(
            final RequestCallBack<Entities.PracticeCommentBean> requestCallBack) {
        return new Observer<Optional2<Entities.PracticeCommentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Entities.PracticeCommentBean> optional) {
                        requestCallBack.success(optional.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                };
    }

}
