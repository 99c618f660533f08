/*
 * Agent-centre data access: each method sends one request through the shared CommApiWrapper
 * singleton and relays the result to the RequestCallBack it was given. The common path subscribes
 * on the io scheduler and observes on the main thread. It then passes the Disposable to
 * onSubscribe, the unwrapped Optional2 payload to success and any failure to onError, and ignores
 * completion. getMoneyVIP takes its thread switching from RxAdapter.schedulersTransformer instead.
 * Each method returns at once when its callback is null, and the class keeps no fields between
 * calls.
 */
package com.nordalor.dsedu.mvp.model;

import com.nordalor.dsedu.data.AgentInfoItem;
import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.data.TeamInfoItem;
import com.nordalor.dsedu.data.VisitorsInfoItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentCenterContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AgentCenterModel implements  AgentCenterContact.Model {

    /**
     * The query map goes to the wrapper as given; this model adds no keys and does not inspect it.
     */
    @Override
    public void getAgentInfo(final RequestCallBack<AgentInfoItem> callBack, Map<String,String> map) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance().getAgentInfo(map)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<AgentInfoItem>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<AgentInfoItem> dataOptional) {
                        // Unwrapping happens here, so the callback only ever sees the
                        // AgentInfoItem or whatever getIncludeNull yields, never the Optional2.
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
     * The result is typed Object and nothing here reads it, so a caller should treat success
     * versus onError as the outcome of the conversion request.
     */
    @Override
    public void agentConverVip(final RequestCallBack<Object> callBack, Map<String, String> map) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance().agentConverVip(map)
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
     * The only method in this class keyed by a plain user id rather than a map.
     */
    @Override
    public void getMoneyVIP(final RequestCallBack<MoneyItem> callBack, long userID) {
        if (callBack == null) {
            return;
        }
        // Thread switching comes from RxAdapter.schedulersTransformer instead of the explicit
        // io/main pair the other methods use, so a change to that shared transformer changes which
        // thread this callback runs on.
        CommApiWrapper.getInstance().getMoneyVIP(userID)
                .compose(RxAdapter.schedulersTransformer())
                .subscribe(new Observer<Optional2<MoneyItem>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<MoneyItem> dataOptional) {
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
     * Despite its generic name, this fetches team info through getMyTeam and delivers a
     * TeamInfoItem.
     */
    @Override
    public void loadData(final RequestCallBack<TeamInfoItem> requestCallBack, HashMap<String,String> map) {
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance().getMyTeam(map)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<TeamInfoItem>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<TeamInfoItem> dataOptional) {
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

    /**
     * Sends the visitor query map unchanged and delivers the VisitorsInfoItem through the same
     * io/main path and callbacks as the other map-based calls.
     */
    @Override
    public void getVisitorsInfo(final RequestCallBack<VisitorsInfoItem> requestCallBack, HashMap<String,String> map) {
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance().getVisitorsInfo(map)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<VisitorsInfoItem>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<VisitorsInfoItem> dataOptional) {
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

    /**
     * Same shape as getVisitorsInfo, but it calls getCommunity and yields a CommunityItem.
     */
    @Override
    public void getCommunity(final RequestCallBack<CommunityItem> requestCallBack, HashMap<String,String> map) {
        if (requestCallBack == null) {
            return;
        }
        CommApiWrapper.getInstance().getCommunity(map)
                .subscribeOn(Schedulers.io())//请求数据事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<Optional2<CommunityItem>>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        requestCallBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext( Optional2<CommunityItem> dataOptional) {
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
