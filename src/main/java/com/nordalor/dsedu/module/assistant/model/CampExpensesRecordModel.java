/*
 * Wraps the request for a student's payment records and composes the shared RxAdapter schedulers
 * transformer onto it before returning the observable.
 */
package com.nordalor.dsedu.module.assistant.model;

import com.nordalor.dsedu.data.ExpensesRecordItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CampExpensesRecordModel extends BaseModel {
    /**
     * 学生缴费记录列表
     */
    public Observable<Optional2<List<ExpensesRecordItem>>> getPayOrders(Map<String, String> map){
        // The caller supplies the uid in the map; no paging key is added here.
        return mCommApiWrapper.getPayOrders(map).compose(RxAdapter.schedulersTransformer());
    }
}
