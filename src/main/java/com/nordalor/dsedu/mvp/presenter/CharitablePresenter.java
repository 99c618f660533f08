/*
 * Pages through the Entities.ActivityBean list returned by getRegList, ten rows per request,
 * filtered by a type and an optional regType. setJumpType and setJumpRegType only store values
 * that loadData reads on every request, so they should be called before initData for the first
 * page to use them. refreshData and loadMore switch between page 1 and the next page and record in
 * mIsRefresh which one ran. On success the view gets status 1 or 3; on failure it gets 2 or 4 with
 * null data, followed by an onError call.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.CharitableContact;
import com.nordalor.dsedu.mvp.model.CharitableModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/*
 * 公益活动
 * ================================================
 */
public class CharitablePresenter extends BasePresenter<CharitableContact.View> implements CharitableContact.Presenter {

    private CharitableContact.Model mModel;
    private boolean mIsRefresh = true;
    private int mPage = 1;
    /**
     * Sent as type on every request; it is 0 until setJumpType is called.
     */
    private int mJumpType;
    private int mJumpRegType=-1;

    public CharitablePresenter() {
        mModel = new CharitableModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    public void setJumpType(int type) {
        mJumpType=type;
    }

    public void setJumpRegType(int regType) {
        mJumpRegType=regType;
    }

    @Override
    public void refreshData() {
        if (!isViewAttached()) return;
        mPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached()) return;
        // Advanced before sending; a failure rolls it back so the same page is requested next
        // time.
        mPage++;
        mIsRefresh = false;
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("rows", String.valueOf(10));
        // regType is sent only when setJumpRegType was given a value other than -1.
        if(mJumpRegType!=-1){
            params.put("regType",String.valueOf(mJumpRegType));
        }
        params.put("type",String.valueOf(mJumpType));

        mModel.getRegList(new RequestCallBack<Entities.ActivityBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.ActivityBean data) {
                mView.hideLoading(true);
                mView.ongetRegList(data, !mIsRefresh ? 3 : 1, null);
            }

            @Override
            public void onError(Throwable msg) {
                mView.hideLoading(true);
                // mPage never goes below 1 here: a failed refresh leaves it at 1, and a failed
                // load-more from page 4 returns it to 3.
                if (mPage > 1)
                    mPage--;
                mView.ongetRegList(null, mIsRefresh ? 2 : 4, msg);
                mView.onError(msg);
            }
        }, params);
    }
}
