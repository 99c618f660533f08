/*
 * Agent data access. Each method sends one CommApiWrapper request: it can query a user's agent
 * state and details, fetch agent money, call smsForKnow, submit agent or teacher applications,
 * create an agent order, or read the agent state type. Each call subscribes on the io scheduler
 * and observes on the main thread. The RequestCallBack gets the Disposable first, then either a
 * value or an error, and completion is dropped. Most calls deliver the unwrapped Optional2
 * payload, while createAgentOrder passes on the WeChatItem the wrapper emits. The class keeps no
 * fields.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentContract;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AgentModel implements  AgentContract.Model {
    /**
     * The state arrives as an Integer that this model does not interpret, so what each value means
     * is left to the caller.
     */
    @Override
    public void queryUserAgentState(final RequestCallBack<Integer> callBack, long userId) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance().queryUserAgentState(userId)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<Integer> dataOptional) {
                        // getIncludeNull unwraps the Optional2 before success, so callers receive
                        // a bare Integer.
                        callBack.success(dataOptional.getIncludeNull());
                    }

                    @Override
                    public void onError( Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request and forwarding as AgentPlayModel.queryUserAgentInfo; the ApplyAgentItem reaches
     * success unchanged.
     */
    @Override
    public void queryUserAgentInfo(final RequestCallBack<ApplyAgentItem> callBack, long userId) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance().queryUserAgentInfo(userId)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<ApplyAgentItem>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<ApplyAgentItem> dataOptional) {
                        callBack.success(dataOptional.getIncludeNull());
                    }

                    @Override
                    public void onError( Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The amount comes back as a Float and is forwarded unformatted; any rounding or display
     * formatting happens in the caller.
     */
    @Override
    public void getAgentMoney(final RequestCallBack<Float> callBack, long userId) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance().getAgentMoney(userId)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<Float>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        callBack.onSubscribe(d);
                    }
                    @Override
                    public void onNext( Optional2<Float> dataOptional) {
                        callBack.success(dataOptional.getIncludeNull());
                    }

                    @Override
                    public void onError( Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the userId is sent; the Object result is not read here, so success versus onError is
     * the outcome.
     */
    @Override
    public void smsForKnow(final RequestCallBack<Object> callBack, long userId) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance().smsForKnow(userId)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<Object> dataOptional) {
                        callBack.success(dataOptional.getIncludeNull());
                    }

                    @Override
                    public void onError( Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The application map is built by the caller and forwarded unchanged; this model adds no
     * fields.
     */
    @Override
    public void applyAgent(final RequestCallBack<Object> callBack, Map<String, String> map) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance().applyAgent(map)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<Object> dataOptional) {
                        callBack.success(dataOptional.getIncludeNull());
                    }

                    @Override
                    public void onError( Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the teacher application map through the same io/main path and callback forwarding as
     * applyAgent.
     */
    @Override
    public void applyTeacher(final RequestCallBack<Object> callBack, Map<String, String> map) {
        CommApiWrapper.getInstance().applyTeacher(map)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<Object> dataOptional) {
                        callBack.success(dataOptional.getIncludeNull());
                    }

                    @Override
                    public void onError( Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The wrapper's observable emits WeChatItem directly rather than an Optional2, so onNext hands
     * the item to success with no unwrapping.
     */
    @Override
    public void createAgentOrder(final RequestCallBack<WeChatItem> callBack, Map<String, String> map) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance().createAgentOrder(map)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<WeChatItem>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(WeChatItem responseInfo) {
                        callBack.success(responseInfo);
                    }

                    @Override
                    public void onError( Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike queryUserAgentState, which sends only a user id, this takes a query map, though it
     * also yields an Integer.
     */
    @Override
    public void getAgentStateType(final RequestCallBack<Integer> requestCallBack, HashMap<String, String> map) {
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance().getAgentStateType(map)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<Integer>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }
                    @Override
                    public void onNext( Optional2<Integer> dataOptional) {
                        requestCallBack.success(dataOptional.getIncludeNull());
                    }

                    @Override
                    public void onError( Throwable e) {
                        requestCallBack.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
