/*
 * Wraps four listing queries from the inherited API wrapper: books by category and experts, free
 * books, VIP books, and videos by age type. Each one passes the caller's map on untouched and
 * composes RxAdapter's scheduler transformer. Three return BookBean results, and the video query
 * returns VideoCourseBean.
 */
package com.nordalor.dsedu.module.home.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.VideoCourseBean;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class CategoryCourseModel extends BaseModel {

    public Observable<Optional2<Entities.BookBean>> getBookByCategoryAndExperts(Map<String, String> data) {
        return mCommApiWrapper.getBookByCategoryAndExperts(data).compose(RxAdapter.<Optional2<Entities.BookBean>>schedulersTransformer());
    }

    public Observable<Optional2<Entities.BookBean>> getFreeBookList(Map<String, String> data) {
        return mCommApiWrapper.getFreeBookList(data).compose(RxAdapter.<Optional2<Entities.BookBean>>schedulersTransformer());
    }

    public Observable<Optional2<Entities.BookBean>> getVipBookList(Map<String, String> data) {
        return mCommApiWrapper.getVipBookList(data).compose(RxAdapter.<Optional2<Entities.BookBean>>schedulersTransformer());
    }

    /**
     * The explicit type witness keeps compose typed for the VideoCourseBean stream, matching the
     * form the other three methods use.
     */
    public Observable<Optional2<VideoCourseBean>> getVideoListByAgeType(Map<String, String> data) {
        return mCommApiWrapper.getVideoListByAgeType(data).compose(RxAdapter.<Optional2<VideoCourseBean>>schedulersTransformer());
    }
}
