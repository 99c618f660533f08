/*
 * Fetches one live session's details through the shared API wrapper and applies the shared
 * scheduler transformer before handing the observable back.
 */
package com.nordalor.dsedu.module.video.model;

import com.nordalor.dsedu.data.LiveItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;

public class LiveDetailsModel extends BaseModel {

    public Observable<Optional2<LiveItem>> getLivesInfo(HashMap<String, String> params) {
        return mCommApiWrapper.getLivesInfo(params).compose(RxAdapter.schedulersTransformer());
    }


}
