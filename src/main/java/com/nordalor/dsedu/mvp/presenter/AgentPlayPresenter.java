/*
 * Drives the agent application screen for the current user. It queries the user's agent
 * application state, uploads a remittance image and creates an agent order whose response is a
 * WeChatItem. The query and order creation use the page loading state, and the image upload uses
 * the submit-loading state. All subscriptions go into the presenter's composite disposable, and
 * each action returns early when no view is attached.
 */
package com.nordalor.dsedu.mvp.presenter;

import android.text.TextUtils;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentPlayContact;
import com.nordalor.dsedu.mvp.model.AgentPlayModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class AgentPlayPresenter extends BasePresenter<AgentPlayContact.View> implements AgentPlayContact.Presenter {

    private AgentPlayContact.Model mModel;

    public AgentPlayPresenter() {
        mModel = new AgentPlayModel();
    }

    @Override
    public void initData() {
        super.initData();
        if(!isViewAttached()){
            return;
        }
        // initData shows the loading state and relies on queryAgentInfo's callbacks to hide it;
        // queryAgentInfo itself never shows it.
        mView.showLoading();
        queryAgentInfo();
    }

    @Override
    public void queryAgentInfo() {
        if(!isViewAttached()){
            return;
        }

        mModel.queryUserAgentInfo(new RequestCallBack<ApplyAgentItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(ApplyAgentItem response) {
                mView.onGetUserAgentInfo(response);
                mView.hideLoading(true);
            }

            @Override
            public void onError(Throwable t) {
                mView.onError(t);
                mView.hideLoading(true);
            }
        }, AccountUtils.getUserId());
    }

    @Override
    public void submitRemitImage(String image) {
        if(!isViewAttached()){
            return;
        }

        // An empty or null image path stops here with a prompt from the string resources, and no
        // request is made.
        if(TextUtils.isEmpty(image)){
            mView.showMsg(MainApplication.getInstance().getString(R.string.upload_water_list_photo));
            return;
        }

        // Both values are sent as strings; the image is known to be non-empty at this point.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("userId", String.valueOf(AccountUtils.getUserId()));
        requestMap.put("remitImage", String.valueOf(image));

        mView.onSubmitLoading();
        mModel.submitRemitImage(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object response) {
                // The submit spinner is cleared before the view handles the result or the error.
                mView.onHideSubmitLoading();
                mView.onGetRemitImage(response);
            }

            @Override
            public void onError(Throwable t) {
                mView.onHideSubmitLoading();
                mView.onError(t);
            }
        }, requestMap);
    }

    @Override
    public void createAgentOrder(int type) {
        if(!isViewAttached()){
            return;
        }

        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("userId", String.valueOf(AccountUtils.getUserId()));
        // The caller's type is sent unchanged, while payType is fixed at 2 for every order.
        requestMap.put("type", String.valueOf(type));
        requestMap.put("payType", String.valueOf(2));

        mView.showLoading();
        mModel.createAgentOrder(new RequestCallBack<WeChatItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(WeChatItem response) {
                // On success loading is hidden before the order reaches the view; on error only
                // loading is hidden, and the view's onError is not called.
                mView.hideLoading(true);
                mView.onGetAgentOrder(response);
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading(true);
            }
        },requestMap);
    }
}
