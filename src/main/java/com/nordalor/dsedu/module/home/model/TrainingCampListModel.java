/*
 * Requests the book list for a class type from the inherited API wrapper, forwarding the caller's
 * map and applying RxAdapter's scheduler transformer.
 */
package com.nordalor.dsedu.module.home.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

public class TrainingCampListModel extends BaseModel {

    public Observable<Optional2<Entities.BookBean>> getClassTypeBookList(HashMap<String,String> data) {
        return mCommApiWrapper.getClassTypeBookList(data).compose(RxAdapter.<Optional2<Entities.BookBean>>schedulersTransformer());
    }
}
