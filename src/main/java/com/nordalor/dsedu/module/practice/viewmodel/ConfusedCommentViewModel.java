/*
 * Loads one practice item's detail and then its paged comment list, passing results to LiveData
 * and to the refresh and load-more events of the base class. initData signals loading and requests
 * the detail for mPid and the current user. Only after that request succeeds is the first comment
 * page loaded. Pull-to-refresh and load-more call loadData directly. setPid must be called before
 * initData, because both requests read mPid, and mPage is the page counter shared with the base
 * class.
 */
package com.nordalor.dsedu.module.practice.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.data.PracticeCommentItem;
import com.nordalor.dsedu.module.mvvm.RxAdapter;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.practice.model.ConfusedCommentModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ConfusedCommentViewModel extends BaseRefreshViewModel<ConfusedCommentModel, Entities.CommentBean> {

    /**
     * Created lazily through createLiveData the first time the getter is called, so always read it
     * through getCommentItemMutableLiveData rather than the field.
     */
    private MutableLiveData<PracticeCommentItem> mCommentItemMutableLiveData;

    private int mPid;

    public ConfusedCommentViewModel(Application application, ConfusedCommentModel model) {
        super(application, model);
    }

    public void setPid(int pid) {
        this.mPid = pid;
    }

    public MutableLiveData<PracticeCommentItem> getCommentItemMutableLiveData() {
        return mCommentItemMutableLiveData = createLiveData(mCommentItemMutableLiveData);
    }

    @Override
    public void initData() {
        super.initData();
        // Fires the loading event before the detail request starts, so the screen shows its
        // loading state until a success or error event replaces it.
        getLoadingEvent().setValue(null);
        getPracticeDiaryDetail();
    }

    private void getPracticeDiaryDetail() {
        Map<String, String> query = new HashMap<>();
        query.put("pid", String.valueOf(mPid));
        query.put("uid", String.valueOf(AccountUtils.getUserId()));

        mModel.getPracticeDiaryDetail(query)
                .compose(RxAdapter.schedulersTransformer()) //线程调度
                .subscribe(new Consumer<Optional2<PracticeCommentItem>>() {
                    @Override
                    public void accept(Optional2<PracticeCommentItem> response) throws Exception {
                        getCommentItemMutableLiveData().setValue(response.getIncludeNull());
                        // The first comment page is requested only after the detail arrives, so a
                        // failed detail request loads no comments and runs only the error handler.
                        loadData(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        handlingErrorMessages(e);
                    }
                });
    }

    @Override
    public void onViewRefresh() {
        loadData(true);
    }

    @Override
    public void onViewLoadmore() {
        loadData(false);
    }

    /**
     * isUp true resets mPage to 1, and false advances it before the request is built. For example,
     * a load-more from page 2 requests page 3.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> query = new HashMap<>();
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        query.put("page", String.valueOf(mPage));
        query.put("rows", String.valueOf(10));
        query.put("projectId", String.valueOf(mPid));
        query.put("userId", String.valueOf(AccountUtils.getUserId()));
        query.put("type", String.valueOf(8));

        // doOnSubscribe(this) hands the subscription to this view model. Unlike the detail
        // request, no scheduler transformer is applied here.
        mModel.getPracticeCommetList(query)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<Entities.CommentBean>>() {
                    @Override
                    public void accept(Optional2<Entities.CommentBean> response) throws Exception {
                        Entities.CommentBean bean = response.getIncludeNull();
                        if (isUp) {
                            // On refresh the success event is posted before the finish-refresh
                            // event carries the new bean.
                            getSuccessEvent().setValue(null);
                            getFinishRefreshEvent().setValue(bean);
                        } else {
                            getFinishLoadmoreEvent().setValue(bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Rolls the page back so the next load-more asks for the same page again.
                        // If page 3 fails, mPage returns to 2. The guard keeps a failed refresh at
                        // 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Only refresh failures show an error message. A failed load-more just
                        // reports false to stop the footer.
                        if (isUp) {
                            handlingErrorMessages(e);
                            getFinishFailureEvent().setValue(true);
                        } else {
                            getFinishFailureEvent().setValue(false);
                        }
                    }
                });
    }
}
