/*
 * Wraps two requests for a camp period's detail screen: the users in each group and the camp's
 * group list. Each one returns the API observable with the RxAdapter schedulers transformer
 * composed on, ready for the view model to subscribe to.
 */
package com.nordalor.dsedu.module.assistant.model;

import com.nordalor.dsedu.data.CampGroupItem;
import com.nordalor.dsedu.data.ClassDetailsItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CampPeriodDetailsModel extends BaseModel {
    /**
     * 获取小组信息
     */
    public Observable<Optional2<List<ClassDetailsItem>>> getCampGroupUserList(Map<String, String> map){
        // Returns one ClassDetailsItem per entry, wrapped in an Optional2 that may hold null.
        return mCommApiWrapper.getCampGroupUserList(map).compose(RxAdapter.schedulersTransformer());
    }

    /**
     * 获取训练营分组
     */
    public Observable<Optional2<List<CampGroupItem>>> getCampGroup(Map<String, String> map){
        return mCommApiWrapper.getCampGroup(map).compose(RxAdapter.schedulersTransformer());
    }
}
