/*
 * Loads the signed-in account's address list through AddressInfoModel and passes the result to the
 * attached view. initData shows the loading indicator and starts loadData. The model callback
 * hides the indicator and uses the inherited mIsRefresh flag to choose between the refresh and
 * load-more view methods. Each subscription is added to the inherited mCompositeDisposable.
 */
package com.nordalor.dsedu.mvp.info.presenter;

import com.nordalor.dsedu.data.MyAddressItem;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AddressInfoContact;
import com.nordalor.dsedu.mvp.info.model.AddressInfoModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class AddressInfoPresenter extends BaseLoadListPresenter<AddressInfoContact.View> implements AddressInfoContact.Presenter {
    private AddressInfoContact.Model mModel = new AddressInfoModel();

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) return;
        mView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        // The request carries only the current account's user id from AccountUtils, with no page
        // or row count, so refresh and load-more send identical parameters.
        HashMap<String, String> map = new HashMap<>();
        map.put("frontUserId", String.valueOf(AccountUtils.getUserId()));
        mModel.loadData(new RequestCallBack<List<MyAddressItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(List<MyAddressItem> items) {
                mView.hideLoading(true);
                if (mIsRefresh) {
                    mView.onRefreshSuccess(items);
                } else {
                    mView.onLoadMoreSuccess(items);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // Steps the page counter back after a failed request, for example 3 becomes 2,
                // while a value of 1 is left unchanged, so this path never takes it below 1.
                if (mPage > 1) mPage--;
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, map);
    }
}
