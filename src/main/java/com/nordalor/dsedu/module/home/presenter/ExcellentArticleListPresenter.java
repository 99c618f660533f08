/*
 * Loads articles page by page for a view. It builds page, type and rows parameters and sends the
 * model's result to the view's refresh or load-more handlers. The paging fields mPage and
 * mIsRefresh are inherited from BaseLoadListPresenter; this class reads them and steps mPage back
 * when a request fails. initData shows loading before the first request. mType is read when the
 * map is built, so setType must come before any load for the type to apply.
 */
package com.nordalor.dsedu.module.home.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.contract.ExcellentArticleListContract;
import com.nordalor.dsedu.module.home.model.ExcellentArticleListModel;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * description： 优选文章列表
 */
public class ExcellentArticleListPresenter extends BaseLoadListPresenter<ExcellentArticleListContract.View>implements ExcellentArticleListContract.Presenter {

    /**
     * The article type sent as the type parameter; it is 0 until setType is called.
     */
    private int mType;

    private ExcellentArticleListContract.Model mModel;
    public ExcellentArticleListPresenter(){
        mModel = new ExcellentArticleListModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(mPage));
        data.put("type", String.valueOf(mType));
        // The page size is fixed at 10 rows per request.
        data.put("rows", String.valueOf(10));
        mModel.loadData(new RequestCallBack<Entities.ArticleBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.ArticleBean data) {
                mView.hideLoading(true);
                if(mIsRefresh){
                    mView.onRefreshSuccess(data);
                }else{
                    mView.onLoadMoreSuccess(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Keeps mPage at the last page that loaded, e.g. a failed page 4 leaves it at 3,
                // while a failed page 1 stays at 1.
                if(mPage>1){
                    mPage--;
                }
                if(mIsRefresh){
                    mView.onRefreshFailed(e);
                }else{
                    mView.onLoadMoreFailed(e);
                }
            }
        }, data);
    }

    @Override
    public void setType(int type) {
        mType=type;
    }
}
