/*
 * Wraps the shared API wrapper's professor-list request so view models can subscribe to an
 * observable of expert items with the common scheduler transformer already applied.
 */
package com.nordalor.dsedu.module.expert.model;

import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;

public class ExpertListModel extends BaseModel {

    /**
     * Each call builds a new observable, so nothing is requested until a subscriber arrives; the
     * result may wrap a null list.
     */
    public Observable<Optional2<List<ExpertItem>>> getProfessorList(){
        return mCommApiWrapper.getProfessorList()
                .compose(RxAdapter.schedulersTransformer());
    }

}
