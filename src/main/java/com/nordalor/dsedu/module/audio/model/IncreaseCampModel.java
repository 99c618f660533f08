/*
 * Fetches the camp card list for a parameter map through the shared API wrapper, with the common
 * RxAdapter scheduler transformer applied.
 */
package com.nordalor.dsedu.module.audio.model;

import com.nordalor.dsedu.data.IncreaseCampItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class IncreaseCampModel extends BaseModel {
    public IncreaseCampModel() {
    }

    public Observable<Optional2<List<IncreaseCampItem>>> getCampCard(Map<String, String> params) {
        // The map is passed through as given; IncreaseCampViewModel fills it with only the user
        // id.
        return mCommApiWrapper.getCampCard(params).compose(RxAdapter.schedulersTransformer());
    }
}
