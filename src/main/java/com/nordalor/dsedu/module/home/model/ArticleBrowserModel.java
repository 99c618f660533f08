/*
 * Fetches one essay's details by id through the API wrapper inherited from BaseModel and applies
 * RxAdapter's scheduler transformer to the resulting stream.
 */
package com.nordalor.dsedu.module.home.model;

import com.nordalor.dsedu.data.ArticleItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.model.BaseModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.Observable;

public class ArticleBrowserModel extends BaseModel {

    /**
     * The id goes straight to getEssayInfo; nothing is checked or cached here.
     */
    public Observable<Optional2<ArticleItem>> getLivesInfo(long essayId) {
        return mCommApiWrapper.getEssayInfo(essayId).compose(RxAdapter.schedulersTransformer());
    }

}
