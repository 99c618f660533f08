/*
 * Shows the expert list through the pull-to-refresh base class, using ExpertListModel for the
 * data. initData shows the loading state and makes the first load, and refresh and load-more both
 * go through loadData, with isUp telling which view event gets the result. The request takes no
 * page parameters, so each load asks for the same whole list.
 */
package com.nordalor.dsedu.module.expert.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.ExpertItem;
import com.nordalor.dsedu.module.expert.model.ExpertListModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ExpertListViewModel extends BaseRefreshViewModel<ExpertListModel, List<ExpertItem>> {

    public ExpertListViewModel(Application application, ExpertListModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();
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
        mModel.getProfessorList().doOnSubscribe(this)
                .subscribe(new Consumer<Optional2<List<ExpertItem>>>() {
                    @Override
                    public void accept(Optional2<List<ExpertItem>> data) throws Exception {
                        // The unwrapped list may be null, which counts as empty below.
                        List<ExpertItem> beans = data.getIncludeNull();
                        if (isUp) {
                            // On refresh, a null or zero-length list raises the empty event rather
                            // than success, but the list is still forwarded so the view can clear
                            // its contents.
                            if (beans != null && beans.size() > 0) {
                                getSuccessEvent().setValue(null);
                            } else {
                                getEmptyEvent().setValue(null);
                            }
                            getFinishRefreshEvent().setValue(beans);
                        } else {
                            getFinishLoadmoreEvent().setValue(beans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The counter is not advanced in loadData, so this rollback only changes a
                        // value set elsewhere in the base class.
                        if (mPage > 1) {
                            --mPage;
                        }
                        // Only a failed refresh shows the error message; true marks a refresh
                        // failure and false a load-more failure.
                        if (isUp) {
                            handlingErrorMessages(throwable);
                            getFinishFailureEvent().setValue(true);
                        } else {
                            getFinishFailureEvent().setValue(false);
                        }
                    }
                });
    }

}
