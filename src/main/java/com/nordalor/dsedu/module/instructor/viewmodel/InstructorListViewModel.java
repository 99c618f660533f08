/*
 * Drives a paged camp list for the view: initData shows the loading state and fetches page 1,
 * refresh fetches page 1 again, and load-more fetches the next page. mType picks the request, so
 * setType must be called before initData. Results go out through the base class's success, empty,
 * finish-refresh, finish-loadmore and failure events. A failed load-more steps mPage back so the
 * same page is asked for again.
 */
package com.nordalor.dsedu.module.instructor.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.home.model.CampListModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 训练营-列表ViewModel
 */
public class InstructorListViewModel extends BaseRefreshViewModel<CampListModel, Entities.CampBean> {
    
    /**
     * Request selector: 1 asks for all camps and 2 asks for the user's own camps. Any other value,
     * including the default 0, makes loadData return without sending anything.
     */
    private int mType;
    
    public InstructorListViewModel(Application application, CampListModel model) {
        super(application, model);
    }
    
    @Override
    public void initData() {
        super.initData();
        //显示加载UI状态
        getLoadingEvent().setValue(null);
        loadData(true);
    }
    
    public void setType(int type) {
        mType = type;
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
     * isUp true restarts at page 1; false advances the page, e.g. from 3 to 4. Each request asks
     * for ten rows.
     */
    private void loadData(boolean isUp) {
        HashMap<String, String> params = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        
        Observable<Optional2<Entities.CampBean>> observable = null;
        if (mType == 2) {
            // Only the user's own list needs the uid; the full list is sent with just page and
            // rows.
            params.put("uid", String.valueOf(AccountUtils.getUserId()));
            observable = mModel.getMyCampList(params);
        } else if (mType == 1) {
            observable = mModel.getCampList(params);
        }
        
        if (observable == null) {
            return;
        }
        // The ViewModel itself is the doOnSubscribe consumer, so the base class receives the
        // subscription's disposable.
        observable.doOnSubscribe(InstructorListViewModel.this)
                .subscribe(new Consumer<Optional2<Entities.CampBean>>() {
                    @Override
                    public void accept(Optional2<Entities.CampBean> entitiesOptional) throws Exception {
                        Entities.CampBean entities = entitiesOptional.getIncludeNull();
                        if (isUp) {
                            //初始化加载成功
                            if (entities != null && entities.total > 0) {
                                getSuccessEvent().setValue(null);
                            } else {
                                getEmptyEvent().setValue(null);
                            }
                            //结束刷新状态
                            getFinishRefreshEvent().setValue(entities);
                        } else {
                            //结束加载更多状态
                            getFinishLoadmoreEvent().setValue(entities);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //数据请求失败page-1(第一次请求页面保持在第一页)
                        if (mPage > 1) {
                            mPage--;
                        }
                        //数据错误
                        if (isUp) {
                            handlingErrorMessages(throwable);
                            //如果是初始化加载 则切换为错误提示状态
                            getFinishFailureEvent().setValue(true);
                        } else {
                            //结束加载更多状态
                            getFinishFailureEvent().setValue(false);
                        }
                    }
                });
    }
}
