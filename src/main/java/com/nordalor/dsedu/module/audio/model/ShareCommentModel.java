/*
 * Fetches a paged practice comment result for a parameter map through the shared API wrapper, with
 * the common scheduler transformer applied.
 */
package com.nordalor.dsedu.module.audio.model;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

import java.util.Map;

public class ShareCommentModel extends BaseModel {
    public ShareCommentModel() {
    }

    public Observable<Optional2<Entities.PracticeCommentBean>> getBookPracticeList(Map<String, String> params) {
        // Paging keys such as page and rows come from the caller's map; this method adds none of
        // its own.
        return mCommApiWrapper.getBookPracticeList(params).compose(RxAdapter.schedulersTransformer());
    }
}
