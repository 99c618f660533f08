/*
 * Loads the periods for one class id into a refreshable list; the id is set through setCid before
 * initData. Every call of loadData sends the same cid-only request. isUp only chooses between the
 * refresh events, which carry a success or empty verdict, and the load-more finish event.
 */
package com.nordalor.dsedu.module.school.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.SelectPeriodItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.school.model.SelectPeriodModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class SelectPeriodViewModel extends BaseRefreshViewModel<SelectPeriodModel, List<SelectPeriodItem>> {


    /**
     * Sent as cid and read each time loadData builds its request, so a later setCid affects the
     * next refresh.
     */
    private int mCid;

    public SelectPeriodViewModel(Application application, SelectPeriodModel model) {
        super(application, model);
    }

    public void setCid(int mCid) {
        this.mCid = mCid;
    }

    @Override
    public void initData() {
        super.initData();
        // Posted before the first request, so the view shows loading until a success, empty or
        // failure event arrives.
        getLoadingEvent().setValue(null);
        loadData(true);
    }


    @Override
    public void onViewRefresh() {
        loadData(true);
    }

    @Override
    public void onViewLoadmore() {
        loadData(false);
    }

    private void loadData(final boolean isUp) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", String.valueOf(mCid));
        mModel.getStudentPeriodByCid(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<SelectPeriodItem>>>() {
                    @Override
                    public void accept(Optional2<List<SelectPeriodItem>> optional) throws Exception {
                        final List<SelectPeriodItem> data = optional.getIncludeNull();
                        if (isUp) {
                            // Null or zero-size lists post the empty event, yet the finish-refresh
                            // event still gets the raw value.
                            if (data != null && data.size() > 0) {
                                getSuccessEvent().setValue(null);
                            } else {
                                getEmptyEvent().setValue(null);
                            }
                            getFinishRefreshEvent().setValue(data);
                        } else {
                            getFinishLoadmoreEvent().setValue(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (mPage > 1) {
                            mPage--;
                        }
                        // A failed refresh shows the error message and reports true; a failed
                        // load-more reports false without a message.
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
