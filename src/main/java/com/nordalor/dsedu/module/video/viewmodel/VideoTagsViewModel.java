/*
 * Loads the list of video tags and publishes it. Loading is posted before the request; afterwards
 * comes success with the list, empty when the list is null or has no entries, or error once the
 * error messages have been handled.
 */
package com.nordalor.dsedu.module.video.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.VideoTagItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.module.video.model.VideoTagsModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.List;

public class VideoTagsViewModel extends BaseViewModel<VideoTagsModel> {

    private MutableLiveData<List<VideoTagItem>> mVideoTagEvent;

    public VideoTagsViewModel(@NonNull Application application, VideoTagsModel model) {
        super(application, model);
    }

    public MutableLiveData<List<VideoTagItem>> getVideoTagEvent() {
        return mVideoTagEvent = createLiveData(mVideoTagEvent);
    }

    public void initData() {
        getLoadingEvent().setValue(null);
        mModel.getVideoType().doOnSubscribe(this).subscribe(new Consumer<Optional2<List<VideoTagItem>>>() {
            @Override
            public void accept(Optional2<List<VideoTagItem>> item) throws Exception {
                List<VideoTagItem> tagItemList = item.getIncludeNull();
                // On an empty result the tag LiveData is left unchanged, so observers keep any
                // earlier list.
                if (tagItemList != null && tagItemList.size() > 0) {
                    getSuccessEvent().setValue(null);
                    getVideoTagEvent().setValue(tagItemList);
                } else {
                    getEmptyEvent().setValue(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Error messages are handled before the error event is posted, whereas the camp
                // and live detail screens post the error event alone.
                handlingErrorMessages(throwable);
                getErrorEvent().setValue(null);
            }
        });
    }
}
