/*
 * Wraps the bank name lookup of mCommApiWrapper. It passes the map straight through and composes
 * RxAdapter's schedulers transformer onto the resulting Observable. The caller subscribes.
 */
package com.nordalor.dsedu.module.agent.model;

import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class BankCardAddModel extends BaseModel {
    public Observable<Optional2<String>> getBankName(Map<String, String> map) {
        return mCommApiWrapper.getBankName(map).compose(RxAdapter.schedulersTransformer());
    }
}
