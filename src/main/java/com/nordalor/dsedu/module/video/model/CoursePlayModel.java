/*
 * Wraps the shared API wrapper's camp and course calls as observables for the course player. Camp
 * info is passed through the shared scheduler transformer.
 */
package com.nordalor.dsedu.module.video.model;

import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class CoursePlayModel extends BaseModel {

    public Observable<Optional2<CampItem>> getCampInfo(HashMap<String, String> params) {
        return mCommApiWrapper.getCampInfo(params).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * Both catalog calls return the wrapper's observable without the scheduler transformer, so the
     * subscriber chooses its own schedulers.
     */
    public Observable<Optional2<List<AudioItem>>> getCampCatalog(HashMap<String, String> params) {
        return mCommApiWrapper.getCampCatalog(params);
    }

    public Observable<Optional2<List<AudioItem>>> getCourseCatalogList(HashMap<String, String> params) {
        return mCommApiWrapper.getCourseCatalogList(params);
    }
}
