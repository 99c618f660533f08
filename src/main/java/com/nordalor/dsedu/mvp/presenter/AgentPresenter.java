/*
 * Drives the agent application screen. Each public method first checks that a view is attached,
 * sends one request through AgentModel with a RequestCallBack, and forwards the result or the
 * error to the view. Every subscription is added to the mCompositeDisposable inherited from
 * BasePresenter. initData shows the page loader and starts the state query and the state-type
 * query together, so their callbacks may arrive in either order. Submit-style calls pair
 * onSubmitLoading with onHideSubmitLoading, and applyTeacher chains a second state query after a
 * successful apply.
 */
package com.nordalor.dsedu.mvp.presenter;

import android.text.TextUtils;

import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentContract;
import com.nordalor.dsedu.mvp.model.AgentModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述 代理申请presenter
 */
public class AgentPresenter extends BasePresenter<AgentContract.View> implements AgentContract.Presenter{

    /**
     * Created once in the constructor and used by every request method, so it is never null after
     * construction.
     */
    private AgentContract.Model mModel ;
    public AgentPresenter() {
        this.mModel = new AgentModel();
    }

    @Override
    public void initData() {
        super.initData();
        // Returns without showing anything when no view is attached, since every step below calls
        // mView.
        if (!isViewAttached()) {
            return ;
        }
        // Only queryAgentState's callbacks call hideLoading, so the page loader shown here is
        // closed by that request alone, not by getAgentStateType.
        mView.showLoading();

        //请求代理状态
        queryAgentState();
        // Passing false keeps the submit loader hidden, and the view receives
        // getAgentStateType(integer, false) so it can tell this silent check from a user-triggered
        // one.
        getAgentStateType(false);
    }

    /**
     * 请求用户代理状态
     */
    @Override
    public void queryAgentState() {
        if (!isViewAttached()) {
            return;
        }

        // The user id is read when the request is built, so it is the account current at call
        // time.
        mModel.queryUserAgentState(new RequestCallBack<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the disposable in the shared composite keeps this in-flight request
                // tracked with every other request of this presenter.
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Integer integer) {
                // hideLoading(true) on success and hideLoading(false) on error tell the view
                // whether the page load succeeded.
                mView.hideLoading(true);
                mView.onGetUserAgentState(integer);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(false);
                mView.onGetUserAgentStateError(e);
            }
        }, AccountUtils.getUserId());
    }

    @Override
    public void queryAgentInfo() {
        if (!isViewAttached()) {
            return;
        }

        mModel.queryUserAgentInfo(new RequestCallBack<ApplyAgentItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(ApplyAgentItem applyAgentItem) {
                // The info object goes straight to the view; failures use the generic onError,
                // unlike queryAgentState's dedicated error callback.
                mView.onGetUserAgentInfo(applyAgentItem);
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
            }
        }, AccountUtils.getUserId());
    }

    @Override
    public void queryAgentMoney() {
        if (!isViewAttached()) {
            return;
        }

        mModel.getAgentMoney(new RequestCallBack<Float>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Float aFloat) {
                mView.onGetAgentMoney(aFloat);
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e);
            }
        }, AccountUtils.getUserId());
    }

    @Override
    public void smsForKnow() {
        if (!isViewAttached()) {
            return;
        }

        mView.onSubmitLoading();
        mModel.smsForKnow(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                mView.onHideSubmitLoading();
                mView.onSmsForKnow(o);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the submit loader is hidden; the view gets no error callback
                // from this request.
                mView.onHideSubmitLoading();
            }
        }, AccountUtils.getUserId());
    }

    @Override
    public void applyAgent(Map<String, String> map) {
        if (!isViewAttached()) {
            return ;
        }

        // The submit loader is shown unless the map's "type" entry equals "12"; a null map also
        // shows it. TextUtils.equals copes with a missing key, because a null value is simply
        // unequal to "12". For example, {"type":"12"} skips the loader and {"type":"3"} shows it.
        // onHideSubmitLoading is still called on both outcomes.
        if (map == null || !TextUtils.equals(map.get("type"), "12")) {
            mView.onSubmitLoading();
        }
        mModel.applyAgent(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object o) {
                mView.onHideSubmitLoading();
                mView.onGetApplyState(o);
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                mView.onError(e);
            }
        }, map);
    }

    /**
     * 申请老师
     */
    @Override
    public void applyTeacher(Map<String, String> map) {
        if (!isViewAttached()) {
            return ;
        }

        mView.onSubmitLoading();
        mModel.applyTeacher(new RequestCallBack<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Object aLong) {
                // Re-checks attachment because the view may have detached while the apply request
                // was in flight, and the status query below depends on it.
                if (!isViewAttached()) {
                    return ;
                }

                //请求申请状态
                mModel.queryUserAgentState(new RequestCallBack<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void success(Integer integer) {
                        // The submit loader stays visible across both requests and is hidden only
                        // when this second query completes.
                        mView.onHideSubmitLoading();
                        mView.onGetApplyTeacherState(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed status query after a successful apply only hides the loader.
                        mView.onHideSubmitLoading();
                    }
                }, AccountUtils.getUserId());
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                mView.onError(e);
            }
        }, map);
    }

    @Override
    public void createAgentOrder(int type) {
        if (!isViewAttached()) {
            return ;
        }

        // The order body carries the current user id, the given type and a fixed payType of 2, all
        // as strings; for example, type 3 gives {"userId": id, "type":"3", "payType":"2"}.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(AccountUtils.getUserId()));
        map.put("type", String.valueOf(type));
        map.put("payType", String.valueOf(2));
        mModel.createAgentOrder(new RequestCallBack<WeChatItem>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(WeChatItem weChatItem) {
                // This method never shows the submit loader itself, but it hides it on both
                // outcomes.
                mView.onHideSubmitLoading();
                mView.onGetAgentOrder(weChatItem);
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
            }
        }, map);
    }

    @Override
    public void getAgentStateType(boolean isShow) {
        if (!isViewAttached()) {
            return ;
        }

        // isShow controls only the submit loader; it is also echoed back to the view with the
        // result.
        if (isShow) {
            mView.onSubmitLoading();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getAgentStateType(new RequestCallBack<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Integer integer) {
                mView.onHideSubmitLoading();
                mView.getAgentStateType(integer, isShow);
            }

            @Override
            public void onError(Throwable e) {
                mView.onHideSubmitLoading();
                mView.onError(e);
            }
        }, map);
    }
}
