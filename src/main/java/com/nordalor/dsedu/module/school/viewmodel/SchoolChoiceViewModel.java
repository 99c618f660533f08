/*
 * Loads the list of schools for the signed-in user and reports each outcome through the refresh
 * events inherited from BaseRefreshViewModel. initData posts the loading state and runs a first
 * refresh. The view's pull-to-refresh and load-more callbacks then call the same loadData method,
 * whose flag only decides which events fire. The request is identical in every case and carries
 * just the user id.
 */
package com.nordalor.dsedu.module.school.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.SchoolInfoBean;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.school.model.SchoolChoiceModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class SchoolChoiceViewModel extends BaseRefreshViewModel<SchoolChoiceModel, List<SchoolInfoBean>> {

    public SchoolChoiceViewModel(Application application, SchoolChoiceModel model) {
        super(application, model);
    }


    @Override
    public void initData() {
        super.initData();
        // The loading event is posted before the request starts, so the view can show its loading
        // state until a success, empty or failure event replaces it.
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

    /**
     * isUp is true for a first load or refresh and false for load-more; it picks the events to
     * post, not the query, since the map holds only uid either way.
     */
    private void loadData(final boolean isUp) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(AccountUtils.getUserId()));
        mModel.getSchoolListByUid(map)
                .doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<SchoolInfoBean>>>() {
                    @Override
                    public void accept(Optional2<List<SchoolInfoBean>> optional) throws Exception {
                        final List<SchoolInfoBean> data = optional.getIncludeNull();
                        if (isUp) {
                            // A null list and a zero-size list both count as empty; the
                            // finish-refresh event is still sent with the raw value, which may be
                            // null.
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
                        // A failed refresh surfaces the error message and reports true; a failed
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
