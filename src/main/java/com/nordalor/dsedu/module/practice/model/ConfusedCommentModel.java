/*
 * Exposes two requests, a comment page and a practice diary detail, as Observables that the caller
 * subscribes to and handles itself, with no callback involved.
 */
package com.nordalor.dsedu.module.practice.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

/**
 * @describe:日记评论列表的model层
 */
public class ConfusedCommentModel extends BaseModel {

    /**
     * The parameter map is forwarded as is, and the RxAdapter scheduler transform is applied
     * before the caller subscribes.
     */
    public Observable<Optional2<Entities.CommentBean>> getPracticeCommetList(Map<String, String> parms) {
        return mCommApiWrapper.getCommentPage(parms).compose(RxAdapter.schedulersTransformer());
    }

    public Observable<Optional2<PracticeCommentItem>> getPracticeDiaryDetail(Map<String, String> parms) {
        return mCommApiWrapper.getPracticeDiaryDetail(parms).compose(RxAdapter.schedulersTransformer());
    }

}
