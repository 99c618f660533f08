/*
 * Wraps the real-name info request of mCommApiWrapper for a single user id. It composes
 * RxAdapter's schedulers transformer onto the Observable and leaves subscribing to the caller.
 */
package com.nordalor.dsedu.module.agent.model;

import com.nordalor.dsedu.data.VerifiedItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

public class SuccessfullyOpenedModel extends BaseModel {
    public Observable<Optional2<VerifiedItem>> getRealNameInfo(long userId) {
        return mCommApiWrapper.getRealNameInfo(userId).compose(RxAdapter.schedulersTransformer());
    }
}
