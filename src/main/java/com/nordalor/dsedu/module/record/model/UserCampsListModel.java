/*
 * Fetches the user's camp classes as a list through the inherited mCommApiWrapper, composing
 * RxAdapter's schedulers transformer before returning.
 */
package com.nordalor.dsedu.module.record.model;

import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class UserCampsListModel extends BaseModel {

    public Observable<Optional2<List<CampItem>>> getUserCampClass(HashMap<String, String> params) {
        return mCommApiWrapper.getUserCampClass(params).compose(RxAdapter.schedulersTransformer());
    }
}
