/*
 * Fetches a paged list of consulting orders for the signed-in user, filtered by an identity value
 * and a type value. The caller sets these through setIdentity and setType before initData or a
 * reload. Each request reads them, together with the inherited page number and refresh flag. The
 * callback hides loading and routes the result or error to the view's refresh or load-more
 * methods.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ConsultingOrderContact;
import com.nordalor.dsedu.mvp.model.ConsultingOrderModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ConsultingOrderPresenter
        extends BaseLoadListPresenter<ConsultingOrderContact.View>
        implements ConsultingOrderContact.Presenter {
    /**
     * Both filters stay 0 until their setters are called, and loadData sends them exactly as
     * stored.
     */
    private int mIdentity;
    private int mType;

    private ConsultingOrderContact.Model mModel = new ConsultingOrderModel();

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        // Unlike initData, this method does not check the view first, so the callbacks assume the
        // view is still attached.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        // identity and type are read at request time, so a setter called after a request goes out
        // affects only the next one.
        map.put("identity", String.valueOf(mIdentity));
        map.put("type", String.valueOf(mType));
        // The user id is read from AccountUtils on every request rather than cached.
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getOrderList(new RequestCallBack<Entities.ConsultingOrderBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.ConsultingOrderBean consultingOrderBean) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(consultingOrderBean);
                } else {
                    mView.onLoadMoreSuccess(consultingOrderBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Rolls the page back on failure, never below 1, so a load-more can be retried at
                // the same page.
                if (mPage > 1) {
                    mPage--;
                }
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        },map);
    }

    @Override
    public void setIdentity(int identity) {
        this.mIdentity = identity;
    }

    @Override
    public void setType(int type) {
        this.mType=type;
    }
}
