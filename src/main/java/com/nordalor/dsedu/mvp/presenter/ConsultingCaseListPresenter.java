/*
 * Loads consulting cases one page at a time for a list view, using the page number, refresh flag
 * and disposable container inherited from BaseLoadListPresenter. initData shows the loading
 * indicator and then calls loadData. loadData builds the request parameters and hands the model a
 * callback. The callback hides loading and passes the result or error to the view, as a refresh
 * outcome or a load-more outcome depending on the inherited refresh flag.
 */
package com.nordalor.dsedu.mvp.presenter;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.mvp.base.BaseLoadListPresenter;
import com.nordalor.dsedu.mvp.base.RequestCallBack;
import com.nordalor.dsedu.mvp.contract.ConsultingCaseListContact;
import com.nordalor.dsedu.mvp.model.ConsultingCaseListModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ConsultingCaseListPresenter
        extends BaseLoadListPresenter<ConsultingCaseListContact.View>
        implements ConsultingCaseListContact.Presenter {

    /**
     * Model that runs the case-list request; each presenter instance creates its own.
     */
    private ConsultingCaseListContact.Model mModel = new ConsultingCaseListModel();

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
    protected void loadData() {
        if (!isViewAttached()) {
            return;
        }
        // The request always sends the inherited current page as a decimal string, with a fixed
        // page size of 10 rows.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));
        mModel.getConsultCaseList(new RequestCallBack<Entities.ConsultingCaseBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Adds the subscription to the inherited composite, where it is held with this
                // presenter's other requests.
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void success(Entities.ConsultingCaseBean consultingCaseList) {
                mView.hideLoading(true);
                // The inherited flag decides which view method receives the data, so it must
                // reflect the call that started this request.
                if (mIsRefresh) {
                    mView.onRefreshSuccess(consultingCaseList);
                } else {
                    mView.onLoadMoreSuccess(consultingCaseList);
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading(true);
                // A failed request steps the page back without going below 1. For example, a
                // load-more that fails at page 3 returns to page 2, so the next load-more asks for
                // page 3 again.
                if (mPage > 1) {
                    mPage--;
                }
                if (mIsRefresh) {
                    mView.onRefreshFailed(e);
                } else {
                    mView.onLoadMoreFailed(e);
                }
            }
        }, map);
    }
}
