/*
 * Fetches team information for the signed-in account in a single request, without paging, and
 * hands it to the view. initData shows the loading indicator and calls loadData, which returns
 * early when no view is attached. The callback hides the indicator on both outcomes and routes the
 * result to loadDataSuccess or onError. The subscription is added to the inherited
 * mCompositeDisposable.
 */
package com.nordalor.dsedu.mvp.info.presenter;

import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.MyTeamInfoContact;
import com.nordalor.dsedu.mvp.info.model.MyTeamInfoModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 团队信息
 */
public class MyTeamInfoPresenter extends BasePresenter<MyTeamInfoContact.View> implements MyTeamInfoContact.Presenter {
    private MyTeamInfoContact.Model mModel = new MyTeamInfoModel();

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    /**
     * Public, so it can be called again to reload the data. The attach check here covers callers
     * that do not go through initData.
     */
    @Override
    public void loadData() {
        if (!isViewAttached()) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        mModel.loadData(new RequestCallBack<TeamInfoItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(TeamInfoItem teamInfoItem) {
                mView.hideLoading(true);
                mView.loadDataSuccess(teamInfoItem);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                mView.onError(e);
            }
        }, map);
    }
}
