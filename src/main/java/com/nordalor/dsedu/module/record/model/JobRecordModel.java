/*
 * Fetches a page of practice comments through the inherited mCommApiWrapper, with RxAdapter's
 * schedulers transformer composed onto the stream.
 */
package com.nordalor.dsedu.module.record.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

public class JobRecordModel extends BaseModel {

    /**
     * JobRecordViewModel fills the map with page, rows, uid and rid; this method forwards it
     * untouched.
     */
    public Observable<Optional2<Entities.PracticeCommentBean>> getRegClassPracticeList(HashMap<String, String> params) {
        return mCommApiWrapper.getRegClassPracticeList(params).compose(RxAdapter.schedulersTransformer());
    }
}
