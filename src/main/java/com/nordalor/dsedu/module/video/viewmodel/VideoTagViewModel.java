/*
 * Pages short videos ten rows at a time, either by category id or, when the id is -1000, by
 * keyword search on the suggest text. Callers set the id and the suggestion before initData.
 * Refresh restarts at page 1, load-more moves one page on, and a failed request steps the page
 * back so the same page is retried. Results and failures go out through the refresh base class's
 * events in the same way for both sources.
 */
package com.nordalor.dsedu.module.video.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.video.model.VideoTagModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class VideoTagViewModel extends BaseRefreshViewModel<VideoTagModel, Entities.ShortVideoBean> {

    private int mId;
    /**
     * Search keyword, read only when mId is -1000.
     */
    private String mSuggest;

    public VideoTagViewModel(@NonNull Application application, VideoTagModel model) {
        super(application, model);
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setSuggest(String suggest) {
        this.mSuggest = suggest;
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);
        loadData(true);
    }

    @Override
    public void onViewRefresh() {
        loadData(true);
    }

    @Override
    public void onViewLoadmore() {
        loadData(false);
    }

    /**
     * isUp true resets to page 1; false requests mPage plus one. For example, after pages 1 and 2
     * a load-more asks for page 3, and if that fails mPage drops back to 2.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> map = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage += 1;
        }
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        Observable<Optional2<Entities.ShortVideoBean>> observable = null;
        // -1000 marks a keyword search instead of a category
        if (mId == -1000) {
            // An empty or null suggestion sends the keyword request without a key parameter.
            if (!TextUtils.isEmpty(mSuggest)) {
                map.put("key", mSuggest);
            }
            observable = mModel.getVideoListByKey(map);
        } else {
            // Any id other than -1000, including the default 0, is sent as the category id.
            map.put("catagoryId", String.valueOf(mId));
            observable = mModel.getVideoListByType(map);
        }

        if (observable == null) {
            return;
        }
        observable.doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.ShortVideoBean>>() {
            @Override
            public void accept(Optional2<Entities.ShortVideoBean> item) throws Exception {
                Entities.ShortVideoBean videoBean = item.getIncludeNull();
                if (isUp) {
                    // Empty means a null bean or a total of 0; the bean is forwarded to finish the
                    // refresh either way.
                    if (videoBean != null && videoBean.total > 0) {
                        getSuccessEvent().setValue(null);
                    } else {
                        getEmptyEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(videoBean);
                } else {
                    getFinishLoadmoreEvent().setValue(videoBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mPage > 1) {
                    mPage -= 1;
                }
                if (isUp) {
                    handlingErrorMessages(throwable);
                    getFinishFailureEvent().setValue(true);
                } else {
                    getFinishFailureEvent().setValue(false);
                }
            }
        });
    }
}
