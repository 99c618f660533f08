/*
 * Loads a camp's details and its audio catalog for a play screen and publishes them through
 * LiveData. Callers set cid, pid and optionally a course id first, because every request reads
 * those fields. initData fetches the camp by cid and, on success, chains into getCampCatalog.
 * getCampCatalog picks either a course catalog or a camp catalog, attaches each track's saved play
 * type and position, and delivers the list on the main thread. Any failed request posts to the
 * error event.
 */
package com.nordalor.dsedu.module.video.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.data.AudioItem;
import com.nordalor.dsedu.data.CampItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.module.video.model.CoursePlayModel;
import com.nordalor.dsedu.provider.AppProvider;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoursePlayViewModel extends BaseViewModel<CoursePlayModel> {

    /**
     * Camp id, sent as cid in both the camp-info and the camp-catalog requests; it is 0 until
     * setCid is called.
     */
    private int mCid;
    /**
     * Sent as pid only on the camp-catalog branch, which is taken when mCourseId is 0.
     */
    private int mPid;
    //课程id
    private int mCourseId;
    //训练营信息
    private MutableLiveData<CampItem> mCampItemMutableLiveData;
    //播放列表
    private MutableLiveData<List<AudioItem>> mListMutableLiveData;
    //播放器相关
    private MutableLiveData<Void> mAudioPlayData;

    public CoursePlayViewModel(@NonNull Application application, CoursePlayModel model) {
        super(application, model);
    }

    public void setCid(int cid) {
        mCid = cid;
    }

    public void setPid(int pid) {
        mPid = pid;
    }

    public void setCourseId(int courseId) {
        this.mCourseId = courseId;
    }

    public MutableLiveData<CampItem> getCampItemMutableLiveData() {
        return mCampItemMutableLiveData = createLiveData(mCampItemMutableLiveData);
    }

    public MutableLiveData<List<AudioItem>> getListMutableLiveData() {
        return mListMutableLiveData = createLiveData(mListMutableLiveData);
    }

    public MutableLiveData<Void> getAudioPlayData() {
        return mAudioPlayData = createLiveData(mAudioPlayData);
    }

    /**
     * When loading is true, null is posted to the audio play event before the request; when it is
     * false, that step is skipped. The catalog is fetched only after camp info succeeds, with
     * loading false, so a failed camp request leaves the list unchanged.
     */
    public void initData(boolean loading) {
        if (loading) {
            getAudioPlayData().setValue(null);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(mCid));
        mModel.getCampInfo(params).doOnSubscribe(this).subscribe(new Consumer<Optional2<CampItem>>() {
            @Override
            public void accept(Optional2<CampItem> item) throws Exception {
                // The value from getIncludeNull is set as is, with no null check here.
                getCampItemMutableLiveData().setValue(item.getIncludeNull());
                getCampCatalog(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getErrorEvent().setValue(null);
            }
        });
    }

    public void getCampCatalog(boolean loading) {
        if (loading) {
            getLoadingEvent().setValue(null);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(AccountUtils.getUserId()));
        Observable<Optional2<List<AudioItem>>> observable;
        // A non-zero course id selects the course catalog, requested as page 1 with 9999 rows plus
        // the user id; 0 falls back to the camp catalog keyed by cid and pid. For example,
        // courseId 7 sends uid, courseId, page, rows and frontUserId, while courseId 0 sends uid,
        // cid and pid.
        if (mCourseId != 0) {
            params.put("courseId", String.valueOf(mCourseId));
            params.put("page", String.valueOf(1));
            params.put("rows", String.valueOf(9999));
            params.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
            observable = mModel.getCourseCatalogList(params);
        } else {
            params.put("cid", String.valueOf(mCid));
            params.put("pid", String.valueOf(mPid));
            observable = mModel.getCampCatalog(params);
        }
        // The flatMap copies the result into a fresh list, so a null payload becomes an empty list
        // and observers never receive null from this path.
        observable.subscribeOn(Schedulers.io()).flatMap(new Function<Optional2<List<AudioItem>>, ObservableSource<Optional2<List<AudioItem>>>>() {
            @Override
            public ObservableSource<Optional2<List<AudioItem>>> apply(Optional2<List<AudioItem>> item) throws Exception {

                List<AudioItem> items = new ArrayList<>();
                if (item.getIncludeNull() != null) {
                    items.addAll(item.getIncludeNull());
                }
                if (!items.isEmpty()) {
                    for (AudioItem audioItem : items) {
                        // Null entries stay in the list but are skipped for the position lookup.
                        if (audioItem == null) {
                            continue;
                        }
                        // Restores the play type and position saved under this track's audio URL;
                        // with no saved pair, the item keeps its own values.
                        Pair<Integer, Integer> pair = AppProvider.loadCurrentPosition(MainApplication.getInstance(), audioItem.audioUrl);
                        if (pair != null) {
                            audioItem.mPlayType = pair.first;
                            audioItem.mPlayPosition = pair.second;
                        }
                    }
                }
                return Observable.just(new Optional2<List<AudioItem>>(items));
            }
        }).observeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this).subscribe(new Consumer<Optional2<List<AudioItem>>>() {
            @Override
            public void accept(Optional2<List<AudioItem>> item) throws Exception {
                // The success event is posted before the list, so observers see the loaded state
                // first.
                getSuccessEvent().setValue(null);
                getListMutableLiveData().setValue(item.getIncludeNull());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getErrorEvent().setValue(null);
            }
        });
    }
}
