/*
 * Loads a paged list of practice diaries whose kind depends on a jump type set beforehand through
 * setJumpType, with an optional search keyword from setSuggest. loadData maps the jump type to
 * request parameters and passes the same jump type to DiaryRecommendationModel so the model can
 * pick the endpoint. Results and failures reach the view as refresh or load-more events according
 * to mIsRefresh.
 */
package com.nordalor.dsedu.module.practice.presenter;

import android.text.TextUtils;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.practice.model.DiaryRecommendationModel;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.DiaryRecommendationContact;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * @describe:日记推荐
 */

public class DiaryRecommendationPresenter extends BaseLoadListPresenter<DiaryRecommendationContact.View> implements DiaryRecommendationContact.Presenter {

    private DiaryRecommendationContact.Model mModel;
    /**
     * Defaults to 0, which adds neither type nor mid, so only the common page, uid and rows keys
     * are sent.
     */
    private int mJumpType;
    private String mSuggest;
    public DiaryRecommendationPresenter() {
        mModel = new DiaryRecommendationModel();
    }

    @Override
    public void initData() {
        super.initData();
        if(!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        map.put("rows", String.valueOf(10));
        // Jump types map to server types as 1 to 3, 2 to 2, 4 to 1 and 11 to 4, so jump type 1
        // sends type=3.
        if(mJumpType == 1){ //热门
            map.put("type",String.valueOf(3));
        }else if(mJumpType == 2){// 关注
            map.put("type",String.valueOf(2));
        }else if(mJumpType == 3){//当前用户的目录课列表
            // Jump type 3 sends the user's own id as mid instead of a type, and the model sends
            // that request to the chapter list endpoint.
            map.put("mid",String.valueOf(AccountUtils.getUserId()));
        }else if(mJumpType == 4){//精彩推荐
            map.put("type",String.valueOf(1));
        }else if(mJumpType == 11){//搜索推荐
            map.put("type",String.valueOf(4));
            // An empty or null suggestion is sent as an empty string, so a search always carries
            // keywords.
            map.put("keywords", TextUtils.isEmpty(mSuggest) ? "" : mSuggest);
        }
        mModel.loadData(new RequestCallBack<Entities.PracticeCommentBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.PracticeCommentBean object) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(object);
                } else {
                    mView.onLoadMoreSuccess(object);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                if (mPage > 1)
                    mPage--;
                if(mIsRefresh){
                    mView.onRefreshFailed(e);
                }else {
                    mView.onLoadMoreFailed(e);
                }
            }
        },map,mJumpType);
    }

    @Override
    public void setJumpType(int jumpType) {
        mJumpType = jumpType;
    }

    @Override
    public void setSuggest(String suggest) {
        mSuggest = suggest;
    }
}
