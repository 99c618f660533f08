/*
 * Loads a paged Entities.BookBean list for the id given to setParameters, ten rows per page with
 * sort 0, using the page counter mPage and the mode flag mIsRefresh inherited from
 * BaseLoadListPresenter. Instead of numeric status codes, the callback uses mIsRefresh to choose
 * between onRefreshSuccess and onLoadMoreSuccess, or between onRefreshFailed and onLoadMoreFailed.
 * initData shows a loading indicator before the first request.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ConsultationTeacherContact;
import com.nordalor.dsedu.mvp.model.ConsultationTeacherModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ConsultationTeacherPresenter extends BaseLoadListPresenter<ConsultationTeacherContact.View> implements ConsultationTeacherContact.Presenter {

    private ConsultationTeacherContact.Model mModel;
    /**
     * Sent as cid; it is 0 until setParameters is called, so set it before initData.
     */
    private int mBid;

    public ConsultationTeacherPresenter() {
        mModel= new ConsultationTeacherModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    public void setParameters(int parentId) {
        mBid=parentId;
    }

    /**
     * Overrides the base class's list loader; initData here calls it directly, and the inherited
     * paging state decides which page is fetched.
     */
    @Override
    protected void loadData() {
        HashMap<String,String> params=new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        params.put("sort",String.valueOf(0));
        params.put("cid", String.valueOf(mBid));
        mModel.loadData(new RequestCallBack<Entities.BookBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.BookBean data) {
                mView.hideLoading(true);
                if(mIsRefresh){
                    mView.onRefreshSuccess(data);
                }else{
                    mView.onLoadMoreSuccess(data);
                }
            }

            @Override
            public void onError(Throwable msg) {
                mView.hideLoading(true);
                // Steps the page back after a failure so that a failed load-more asks for the same
                // page again; page 1 is never lowered.
                if (mPage > 1)
                    mPage--;
                if(mIsRefresh){
                    mView.onRefreshFailed(msg);
                }else{
                    mView.onLoadMoreFailed(msg);
                }
            }
        },params);
    }
}
