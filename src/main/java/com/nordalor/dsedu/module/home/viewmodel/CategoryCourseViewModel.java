/*
 * Loads the video course for one category, then a paged book list filtered by category ids.
 * initData fires the loading event and calls loadVideoData, which posts the course and then starts
 * the page-1 book load whether or not the course request succeeded. Refresh and load-more page
 * through the books only. setType records the category used for the course request and adds it to
 * the id set sent as "cids" with every book request, so it must be called before initData.
 */
package com.nordalor.dsedu.module.home.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.VideoCourseBean;
import com.nordalor.dsedu.module.home.model.CategoryCourseModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.HashSet;

public class CategoryCourseViewModel extends BaseRefreshViewModel<CategoryCourseModel, Entities.BookBean> {

    /**
     * Ids build up across setType calls and nothing here clears them, so the book filter covers
     * every type set so far; the set drops repeated ids.
     */
    private HashSet<Integer> mCids = new HashSet<>();
    private int mType;

    /**
     * Holds the course from loadVideoData; it is only written on success, so a failed course
     * request leaves any earlier value in place.
     */
    private MutableLiveData<VideoCourseBean> mCourseBeanMutableLiveData;

    public CategoryCourseViewModel(Application application, CategoryCourseModel model) {
        super(application, model);
    }

    public MutableLiveData<VideoCourseBean> getCourseBeanMutableLiveData() {
        return mCourseBeanMutableLiveData = createLiveData(mCourseBeanMutableLiveData);
    }

    @Override
    public void initData() {
        super.initData();
        getLoadingEvent().setValue(null);

        loadVideoData();
    }

    // Loads the video course first; the book list is loaded afterwards either way
    private void loadVideoData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("catagoryId", String.valueOf(mType));
        mModel.getVideoListByAgeType(map).doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<VideoCourseBean>>() {
                    @Override
                    public void accept(Optional2<VideoCourseBean> item) throws Exception {
                        VideoCourseBean other = item.getIncludeNull();

                        getCourseBeanMutableLiveData().setValue(other);
                        loadData(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the course LiveData is left unchanged, but the books still
                        // load so the screen leaves the loading state.
                        loadData(true);
                    }
                });
    }

    /**
     * Sets both the category for the course request and the id filter for the book requests.
     */
    public void setType(int type) {
        mType = type;
        mCids.add(type);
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
     * Uses the same paging as the other lists: true restarts at page 1 and false moves to the next
     * page, 10 rows each.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> map = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage = mPage + 1;
        }
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));

        // When getParameter gives null or an empty string, the "cids" key is left out and no
        // category filter is sent.
        String cids = Utils.getParameter(mCids);
        if (!TextUtils.isEmpty(cids)) {
            map.put("cids", cids);
        }

        mModel.getBookByCategoryAndExperts(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.BookBean>>() {
                    @Override
                    public void accept(Optional2<Entities.BookBean> item) throws Exception {
                        Entities.BookBean other = item.getIncludeNull();

                        if (isUp) {
                            // Unlike the camp lists, a refresh here always reports success, even
                            // when the bean is null or empty.
                            getSuccessEvent().setValue(null);
                            getFinishRefreshEvent().setValue(other);
                        } else {
                            getFinishLoadmoreEvent().setValue(other);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Rolls a failed load-more back to the previous page so it can be retried;
                        // the guard keeps page 1 unchanged after a failed refresh.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Only refresh failures go through handlingErrorMessages; the boolean
                        // marks a failed refresh (true) or a failed load-more (false).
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
