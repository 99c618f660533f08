/*
 * Wraps three API calls for the recharge screen, each returning an Observable of an Optional2
 * result. The question-count and previous-pay streams go through RxAdapter's scheduler
 * transformer. getUserInfo returns its stream without it.
 */
package com.nordalor.dsedu.module.vip.model;

import com.nordalor.dsedu.data.UserItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class VipRechargeModel extends BaseModel {

    public Observable<Optional2<Integer>> getQuestionCount(long uids){
        return mCommApiWrapper.getQuestionCount(uids).compose(RxAdapter.schedulersTransformer());
    }

    public Observable<Optional2<Integer>> getPreviousPay(Map<String, String> map){
        return mCommApiWrapper.getPreviousPay(map).compose(RxAdapter.schedulersTransformer());
    }

    public Observable<Optional2<UserItem>> getUserInfo(long uids){
        return mCommApiWrapper.getUserInfo(uids);
    }

}
