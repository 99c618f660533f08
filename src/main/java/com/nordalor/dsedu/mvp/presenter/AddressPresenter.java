/*
 * Reads and edits the current user's address for an attached view. initData starts the first
 * query. queryAddress shows the page loading state while it reads, and editAddress uses the
 * separate submit-loading state while it saves. Both report failures through the view's onError,
 * and every subscription is added to the presenter's composite disposable.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.AddressItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AddressContact;
import com.nordalor.dsedu.mvp.model.AddressModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AddressPresenter extends BasePresenter<AddressContact.View> implements AddressContact.Presenter {

    private AddressContact.Model mModel;

    public AddressPresenter(){
        mModel = new AddressModel();
    }

    @Override
    public void initData() {
        super.initData();
        if(!isViewAttached()){
            return;
        }
        queryAddress();
    }

    @Override
    public void queryAddress() {
        if(!isViewAttached()){
            return;
        }

        mView.showLoading();
        // The user id is read from AccountUtils at call time and sent along with the callback.
        mModel.queryAddress(new RequestCallBack<AddressItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(AddressItem response) {
                mView.onQuerySuccess(response);
                mView.hideLoading(true);
            }

            @Override
            public void onError(Throwable t) {
                // A failed read hides loading before reporting the error, so the view handles the
                // error with no spinner showing.
                mView.hideLoading(true);
                mView.onError(t);
            }
        }, AccountUtils.getUserId());
    }

    @Override
    public void editAddress(Map<String, String> map) {
        if(!isViewAttached()){
            return;
        }

        mView.onSubmitLoading();
        mModel.editAddress(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object response) {
                // The submit spinner is hidden before onEditSuccess, so the view's success
                // handling starts with the spinner already gone.
                mView.onHideSubmitLoading();
                mView.onEditSuccess(response);
            }

            @Override
            public void onError(Throwable t) {
                mView.onHideSubmitLoading();
                mView.onError(t);
            }
        }, map);
    }
}
