/*
 * Loads one article by id and publishes it through a LiveData, reporting loading, success and
 * error through the base class's events. The caller must call setEssayId before initData, because
 * initData reads mEssayId, which is 0 until it is set.
 */
package com.nordalor.dsedu.module.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.ArticleItem;
import com.nordalor.dsedu.module.home.model.ArticleBrowserModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

public class ArticleBrowserViewModel extends BaseViewModel<ArticleBrowserModel> {

    private long mEssayId;

    private MutableLiveData<ArticleItem> mArticleItemMutableLiveData;

    public ArticleBrowserViewModel(Application application, ArticleBrowserModel model) {
        super(application, model);
    }

    public MutableLiveData<ArticleItem> getArticleItemMutableLiveData() {
        // The field is reassigned from createLiveData with its current value, so the field holds
        // whatever instance this getter hands out.
        return mArticleItemMutableLiveData = createLiveData(mArticleItemMutableLiveData);
    }

    public void setEssayId(long id) {
        mEssayId = id;
    }

    public void initData() {
        getLoadingEvent().setValue(null);

        mModel.getLivesInfo(mEssayId)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<ArticleItem>>() {
                    @Override
                    public void accept(Optional2<ArticleItem> item) throws Exception {
                        getSuccessEvent().setValue(null);
                        // Whatever getIncludeNull returns is posted unchanged, including null if
                        // the response carries no article.
                        getArticleItemMutableLiveData().setValue(item.getIncludeNull());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the error event fires; the throwable itself is dropped here.
                        getErrorEvent().setValue(null);
                    }
                });
    }
}
