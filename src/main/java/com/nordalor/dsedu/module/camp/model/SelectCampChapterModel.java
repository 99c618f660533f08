/*
 * Thin model that forwards a query map to the inherited API wrapper's camp-list call and returns
 * the Observable after RxAdapter's transformer.
 */
package com.nordalor.dsedu.module.camp.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 功能说明: 训练营
 */
public class SelectCampChapterModel extends BaseModel {

    /**
     * 我的训练营列表
     */
    public Observable<Optional2<Entities.CampBean>> getMyCampList(HashMap<String, String> params) {
        // Params arrive fully built; SelectCampChapterViewModel supplies page, rows, type and uid.
        return mCommApiWrapper.getMyCampList(params).compose(RxAdapter.schedulersTransformer());
    }
}
