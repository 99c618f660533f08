/*
 * Fetches a page of the user's registered classes through the inherited mCommApiWrapper, applying
 * RxAdapter's schedulers transformer to the returned stream.
 */
package com.nordalor.dsedu.module.record.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

public class InstructorRecordModel extends BaseModel {

    /**
     * The page, row count and uid come from the caller's map; this method adds no parameters of
     * its own.
     */
    public Observable<Optional2<Entities.ActivityBean>> getUserRegClass(HashMap<String, String> params) {
        return mCommApiWrapper.getUserRegClass(params).compose(RxAdapter.schedulersTransformer());
    }
}
