/*
 * Agent data access for three requests through the shared CommApiWrapper: read a user's agent
 * application, send submitRemitImage with a string map, and create an agent order. Requests run on
 * the io scheduler, and results reach the RequestCallBack on the main thread as a Disposable
 * followed by a value or an error, with completion ignored. A null callback means no request is
 * sent. The first two unwrap an Optional2 payload, while createAgentOrder forwards the WeChatItem
 * as emitted.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.ApplyAgentItem;
import com.nordalor.dsedu.data.WeChatItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentPlayContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AgentPlayModel implements  AgentPlayContact.Model {

    /**
     * Identical to AgentModel.queryUserAgentInfo, so a change to that request or its forwarding
     * likely belongs in both places.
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
     * Only the string map is sent; this method reads no file itself and adds nothing to the map.
     */
    @Override
    public void submitRemitImage(final RequestCallBack<Object> callBack, Map<String, String> map) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance().submitRemitImage(map)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<Object> dataOptional) {
                        // The payload is typed Object and not read by this code, so callers rely
                        // on success versus onError.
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
     * Same call as AgentModel.createAgentOrder: the WeChatItem goes straight to success, with no
     * Optional2 to unwrap.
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
}
