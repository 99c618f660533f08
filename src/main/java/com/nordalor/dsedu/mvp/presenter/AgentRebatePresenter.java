/*
 * Loads a paged list of rebates and a money summary for the user set by setUserId, with setType
 * choosing a filter. refreshData resets to page 1 and loadMore advances one page; both call
 * loadData. loadData reports to the view with a code: 1 for refresh success, 2 for refresh
 * failure, 3 for load-more success and 4 for load-more failure. setUserId and setType must be
 * called before initData, because requests read the fields when they are built.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentRebateContact;
import com.nordalor.dsedu.mvp.model.AgentRebateModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述  代理返点presenter
 */
public class AgentRebatePresenter extends BasePresenter<AgentRebateContact.View> implements AgentRebateContact.Presenter{

    /**
     * Defaults to 0 until setUserId is called, and is sent as-is in both the rebate request and
     * the money request.
     */
    private long mUserId;//用户的id
    private int mPage = 1;
    private int mType;
    /**
     * Read inside the callbacks, so a refresh or loadMore issued while another page is loading
     * changes how the earlier result is labelled.
     */
    private boolean mIsRefresh = true;
    private AgentRebateModel mModel;

    public AgentRebatePresenter() {
        this.mModel = new AgentRebateModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) {
            return ;
        }
        mView.showLoading();
        loadData();
        // Both requests run concurrently, and the callbacks of each call hideLoading(true).
        queryAgentMoney();
    }

    @Override
    public void refreshData() {
        if (!isViewAttached()) {
            return ;
        }

        mPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached()) {
            return ;
        }

        mPage = mPage + 1;
        mIsRefresh = false;
        loadData();
    }

    @Override
    public void queryAgentMoney() {
        if (!isViewAttached()) {
            return ;
        }

        mModel.getAgentMoney(new RequestCallBack<CommunityItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(CommunityItem communityItem) {
                mView.hideLoading(true);
                mView.onGetAgentMoney(communityItem);
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
                mView.hideLoading(true);
            }
        }, mUserId);
    }

    @Override
    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        // Page size is 20 rows.
        map.put("rows", String.valueOf(20));
        map.put("userId", String.valueOf(mUserId));

        // mType maps to the request's "type" crosswise: 1 sends 2, 2 sends 1, and any other value
        // omits the key.
        if (mType == 1) {
            map.put("type", String.valueOf(2));
        } else if (mType == 2) {
            map.put("type", String.valueOf(1));
        }

        mModel.getAgentRebate(new RequestCallBack<Entities.RebateBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.RebateBean rebateBean) {
                mView.hideLoading(true);
                mView.onGetAgentRebate(rebateBean, mIsRefresh ? 1 : 3);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // A failed page rolls mPage back so the next loadMore asks for the same page
                // again; for example, if page 3 fails, mPage returns to 2 and the next loadMore
                // requests 3. Page 1 is never decremented.
                if (mPage > 1) {
                    mPage--;
                }
                mView.onGetAgentRebate(null, mIsRefresh ? 2 : 4);
            }
        }, map);
    }
}
