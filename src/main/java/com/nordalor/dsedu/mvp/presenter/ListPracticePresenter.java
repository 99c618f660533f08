/*
 * Loads a paged list for a view with two types, processing and completed, and keeps a separate
 * page number for each so that switching types keeps the other's position. initData starts on the
 * processing type, refreshData resets both pages, and loadMore advances only the current type's
 * page. Each then calls loadData, which sends the page, 10 rows, the user id and the type. The
 * result reaches onDataList with a state code and the type the request was made for, and a failed
 * load steps that type's page back.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ListPracticeContact;
import com.nordalor.dsedu.mvp.model.ListPracticeModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ListPracticePresenter extends BasePresenter<ListPracticeContact.View> implements ListPracticeContact.Presenter {

    /**
     * Sent as the type field and used to choose which page counter is active.
     */
    public static final int TYPE_PROCESSING = 0;
    public static final int TYPE_COMPLETED  = 1;

    /**
     * True for a first load or refresh and false for load-more; the callbacks read it to choose
     * the state code.
     */
    private boolean mIsRefresh = true;
    private int     mType; // 当前类型
    private int     mProcessingPage = 1; // 用于区分Type分页
    private int     mCompletedPage = 1; // 用于区分Type分页
    private long    mUserId;  // 用户ID
    private ListPracticeContact.Model mModel;

    public ListPracticePresenter() {
        mModel = new ListPracticeModel();
    }

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached())
            return;

        mView.showLoading();
        mType = TYPE_PROCESSING; // 刚进来是待学任务页面
        loadData();
    }

    @Override
    public void refreshData() {
        if (!isViewAttached())
            return;

        // Both pages go back to 1, not only the current type's, so a later type switch also starts
        // from the first page.
        mProcessingPage = 1;
        mCompletedPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached())
            return;

        // Example: on the completed type with mCompletedPage at 2, loadMore asks for page 3 while
        // mProcessingPage is left unchanged.
        if (mType == TYPE_PROCESSING) mProcessingPage++;
        else mCompletedPage++;

        mIsRefresh = false;
        loadData();
    }

    @Override
    public int getPage() {
        if (mType == TYPE_PROCESSING) return mProcessingPage;
        else return mCompletedPage;
    }

    @Override
    public void setUserId(long id) {
        this.mUserId = id;
    }

    /**
     * Only changes which counter getPage, loadMore and the next loadData use; it loads nothing by
     * itself.
     */
    @Override
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Lets the caller set a type's page directly, outside refresh and load-more; the value is not
     * range-checked.
     */
    public void setCompletedPage(int completedPage) {
        this.mCompletedPage = completedPage;
    }

    public void setProcessingPage(int processingPage) {
        this.mProcessingPage = processingPage;
    }

    public int getProcessingPage() {
        return mProcessingPage;
    }

    public int getCompletedPage() {
        return mCompletedPage;
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        if (mType == TYPE_PROCESSING) map.put("page", String.valueOf(mProcessingPage));
        else map.put("page", String.valueOf(mCompletedPage));
        map.put("rows", String.valueOf(10));
        map.put("uid", String.valueOf(mUserId));
        map.put("type", String.valueOf(mType));
        // Copied so the error path rolls back the page of the type that made the request.
        final int type = mType;
        mModel.getDataList(new RequestCallBack<Entities.BookBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void success(Entities.BookBean bean) {
                mView.hideLoading(true);
                // The state code is 1 for a refreshed list and 3 for a load-more; errors use 2 and
                // 4. The type is taken when the request is made, so a setType in between does not
                // change the tag of this result.
                mView.onDataList(bean, mIsRefresh ? 1 : 3, null, type);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // A failed load-more undoes its increment so a retry asks for the same page, and
                // page 1 is never stepped below 1. Example: page 3 fails, the counter returns to
                // 2, and the next loadMore asks for 3 again.
                if (type == TYPE_PROCESSING) {
                    if (mProcessingPage > 1) mProcessingPage--;
                } else {
                    if (mCompletedPage > 1) mCompletedPage--;
                }
                mView.onDataList(null, mIsRefresh ? 2 : 4, e, type);
                mView.onError(e);
            }
        }, map);
    }
}
