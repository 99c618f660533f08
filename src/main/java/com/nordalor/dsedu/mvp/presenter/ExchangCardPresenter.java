/*
 * Loads the current user's exchange cards and reports each result to the view with a status code.
 * The presenter keeps its own page counter and refresh flag instead of inheriting them.
 * refreshData resets the page to 1 and marks the load as a refresh, while loadMore advances the
 * page and clears the flag. loadData then requests the list with only the user id.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.ExchangCardItem;
import com.nordalor.dsedu.mvp.base.BasePresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ExchangeCardContact;
import com.nordalor.dsedu.mvp.model.ExchangCardModel;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class ExchangCardPresenter
        extends BasePresenter<ExchangeCardContact.View>
        implements ExchangeCardContact.Presenter {
    /**
     * Starts as true so the first load from initData is reported as a refresh.
     */
    private boolean mIsRefresh = true;
    private int mPage = 1;
    private ExchangeCardContact.Model mModel=new ExchangCardModel();

    @Override
    public void initData() {
        super.initData();
        if (!isViewAttached()) {
            return;
        }
        mView.showLoading();
        loadData();
    }

    @Override
    public void refreshData() {
        if (!isViewAttached()) {
            return;
        }
        mPage = 1;
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void loadMore() {
        if (!isViewAttached()) {
            return;
        }
        // The page is raised before the request, and no callback lowers it again.
        mPage++;
        mIsRefresh = false;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getCodeList(new RequestCallBack<List<ExchangCardItem>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(List<ExchangCardItem> exchangCardItems) {
                mView.hideLoading(true);
                // The code is 1 after a successful refresh and 3 after a successful load-more; the
                // error argument is null on success.
                mView.setList(exchangCardItems,
                        mIsRefresh ? 1 : 3, null);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // On failure the list is null and the code is 2 for a refresh or 4 for a
                // load-more. The error is then also passed to onError.
                mView.setList(null, mIsRefresh ? 2 : 4, e);
                mView.onError(e);
            }
        }, map);
    }
}
