/*
 * Backs the agent withdrawal screen with five independent server calls: the agent's community
 * record, the VIP money figure, the withdrawal application, a login SMS and the day-take amount.
 * Each method returns at once when its callback is null. Otherwise it subscribes on the io
 * scheduler, observes on the Android main thread, and relays onSubscribe, the result and any error
 * to the callback. Two calls read the signed-in account through AccountUtils instead of taking
 * parameters: getMoneyVIP for the user id and smsForLogin for the phone number. Four calls unwrap
 * an Optional2 before calling success; smsForLogin passes the raw emitted object through.
 */
package com.nordalor.dsedu.mvp.model;

import android.text.TextUtils;

import com.nordalor.dsedu.data.CommunityItem;
import com.nordalor.dsedu.data.MoneyItem;
import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.AgentWithdrawalContact;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.apiwarpper.CommApiWrapper;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 摘要:代理提现数据处理
 */

public class AgentWithdrawalModel implements AgentWithdrawalContact.Model {
    /**
     * This is the same getCommunity endpoint that AgentRebateModel uses, but here the caller
     * builds the query map.
     */
    @Override
    public void getAgentInfo(RequestCallBack<CommunityItem> callBack, Map<String, String> option) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .getCommunity(option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<CommunityItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<CommunityItem> optional2) {
                        callBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Takes no query input: the user id comes from AccountUtils at the moment of the call, so the
     * request reflects whichever account is signed in then.
     */
    @Override
    public void getMoneyVIP(RequestCallBack<MoneyItem> callBack) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .getMoneyVIP(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<MoneyItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<MoneyItem> optional2) {
                        callBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Submits a withdrawal application with the caller's map unchanged; the callback is typed
     * Object because success carries whatever the response unwraps to.
     */
    @Override
    public void applyReflect(RequestCallBack<Object> callBack, Map<String, String> options) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .applyUserReflect(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Object> optional2) {
                        callBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Sends the SMS to the phone number stored on the current account rather than to one passed
     * in.
     */
    @Override
    public void smsForLogin(RequestCallBack<Object> callBack) {
        if (callBack == null) {
            return;
        }
        Map<String, String> options = new HashMap<>();
        UserItem user = AccountUtils.getUser();
        // The map stays empty when no user is signed in or the stored number is empty, and the
        // request is still sent with no tel entry.
        if (user != null) {
            String tel = user.getTel();
            if (!TextUtils.isEmpty(tel)) {
                options.put("tel", tel);
            }
        }

        CommApiWrapper.getInstance()
                .smsForLogin(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object object) {
                        // This stream emits plain Object rather than Optional2, so the item goes
                        // to success as emitted, without an unwrap step.
                        callBack.success(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    // onComplete stays empty in every call here, so the callback sees only success
                    // or onError, never completion.
                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Fetches a Float day-take figure for the given query; the value reaches the callback through
     * the same Optional2 unwrap as the other calls.
     */
    @Override
    public void getDayTake(RequestCallBack<Float> callBack, Map<String, String> options) {
        if (callBack == null) {
            return;
        }
        CommApiWrapper.getInstance()
                .getDayTake(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Optional2<Float>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Optional2<Float> optional2) {
                        callBack.success(optional2.getIncludeNull());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
