/*
 * Fetches the list of video types, with no parameters, through the shared API wrapper and applies
 * the shared scheduler transformer.
 */
package com.nordalor.dsedu.module.video.model;

import com.nordalor.dsedu.data.VideoTagItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;

public class VideoTagsModel extends BaseModel {

    public Observable<Optional2<List<VideoTagItem>>> getVideoType() {
        return mCommApiWrapper.getVideoType().compose(RxAdapter.schedulersTransformer());
    }
}
