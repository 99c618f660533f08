/*
 * Thin model that passes a query map to the inherited API wrapper's practice-list call and returns
 * the Observable with RxAdapter's transformer applied.
 */
package com.nordalor.dsedu.module.camp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 功能说明: 题库章节
 */
public class SelectBookChapterModel extends BaseModel {

    /**
     * 获取题库列表
     */
    public Observable<Optional2<Entities.BookBean>> getOneKeyPracticeListV2(HashMap<String, String> params) {
        // Params arrive fully built; SelectBookChapterViewModel supplies page, rows and uid.
        return mCommApiWrapper.getOneKeyPracticeListV2(params).compose(RxAdapter.schedulersTransformer());
    }
}
