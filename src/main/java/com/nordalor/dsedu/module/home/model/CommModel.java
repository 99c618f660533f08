/*
 * A shared model reached through a lazily created single instance. It groups study, recommended
 * camp, student story, camp course, online and offline retraining, and sign-in requests from the
 * inherited API wrapper. Each method passes its map straight to the wrapper and composes
 * RxAdapter's scheduler transformer, so callers only need to subscribe. Methods that fetch lists
 * wrap the List itself in Optional2.
 */
package com.nordalor.dsedu.module.home.model;

import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.RetrainingOffLineItem;
import com.nordalor.dsedu.data.RetrainingOnlineItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * description： 通用
 */
public class CommModel extends BaseModel {

    /**
     * Holds the shared instance; it stays null until getInstance is first called.
     */
    private static volatile CommModel instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static CommModel getInstance() {
        if(instance==null){
            instance = new CommModel();
        }
        return instance;
    }


    public Observable<Optional2<Entities.StudyBean>> getStudyList(Map<String, String> data) {
        return mCommApiWrapper.getStudyList(data).compose(RxAdapter.<Optional2<Entities.StudyBean>>schedulersTransformer());
    }

    public Observable<Optional2<List<CampItem>>> getRecommendCampList(Map<String, String> data) {
        return mCommApiWrapper.getRecommendCampList(data).compose(RxAdapter.<Optional2<List<CampItem>>>schedulersTransformer());
    }

    public Observable<Optional2<Entities.StudentStoryBean>> getEssayStudent(Map<String, String> data){
        return mCommApiWrapper.getEssayStudent(data).compose(RxAdapter.<Optional2<Entities.StudentStoryBean>>schedulersTransformer());
    }

    public Observable<Optional2<Entities.CampCourseBean>> getCampCourseList(Map<String, String> data){
        return mCommApiWrapper.getCampCourseList(data).compose(RxAdapter.<Optional2<Entities.CampCourseBean>>schedulersTransformer());
    }

    /**
     * Online and offline retraining use separate endpoints with separate item types,
     * RetrainingOnlineItem and RetrainingOffLineItem.
     */
    public Observable<Optional2<List<RetrainingOnlineItem>>> getRetrainingOnlineList(Map<String, String> data){
        return mCommApiWrapper.getRetrainingOnlineList(data).compose(RxAdapter.<Optional2<List<RetrainingOnlineItem>>>schedulersTransformer());
    }

    public Observable<Optional2<List<RetrainingOffLineItem>>> getRetrainingOfflineList(Map<String, String> data){
        return mCommApiWrapper.getRetrainingOfflineList(data).compose(RxAdapter.<Optional2<List<RetrainingOffLineItem>>>schedulersTransformer());
    }

    /**
     * The payload type is Object, so callers get no typed result to read from this request.
     */
    public Observable<Optional2<Object>> signinEasy(Map<String, String> data){
        return mCommApiWrapper.signinEasy(data).compose(RxAdapter.<Optional2<Object>>schedulersTransformer());
    }
}
