/*
 * Loads pages of consulting teachers of one type for a refreshable list. A refresh resets the page
 * to 1, a load-more advances it, and each request sends page, rows and tchType. Results go out
 * through the base class's events: a refresh fires success or empty and then finish-refresh, a
 * load-more fires finish-loadmore, and a failure undoes the page advance and reports whether it
 * was a refresh.
 */
package com.nordalor.dsedu.module.advisory.viewmodel;

import android.app.Application;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.advisory.model.AdvisoryTypeModel;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class AdvisoryTypeViewModel extends BaseRefreshViewModel<AdvisoryTypeModel, Entities.AdvisoryTeacherBean> {


    /**
     * Read when each request is built, so setType must come before initData; left unset it sends
     * 0.
     */
    private int mType;

    public AdvisoryTypeViewModel(Application application, AdvisoryTypeModel model) {
        super(application, model);
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void initData() {
        super.initData();
        // Fires the loading event before the first request, which always starts at page 1.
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

        final HashMap<String, String> map = new HashMap<>();

        if (isUp) {
            mPage = 1;
        } else {
            // After pages 1 and 2 have loaded, a load-more sends page 3.
            mPage++;
        }

        // 页数
        map.put("page", String.valueOf(mPage));
        // 每页显示数据条数
        map.put("rows", String.valueOf(10));
        // 咨询老师类型
        map.put("tchType", String.valueOf(mType));

        mModel.getConsultTchListByType(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.AdvisoryTeacherBean>>() {
            @Override
            public void accept(Optional2<Entities.AdvisoryTeacherBean> optionalBeanCategory) throws Exception {
                Entities.AdvisoryTeacherBean index = optionalBeanCategory.getIncludeNull();
                if (isUp) {
                    // The list counts as empty when the body is null or its total is 0; the
                    // refresh-finished event still carries that body.
                    if (index != null && index.total > 0) {
                        getSuccessEvent().setValue(null);
                    } else {
                        getEmptyEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(index);
                } else {
                    getFinishLoadmoreEvent().setValue(index);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed load-more of page 3 puts mPage back to 2, so the next attempt asks for
                // 3 again; a refresh stays at 1.
                if (mPage > 1) {
                    mPage--;
                }
                if (isUp) {
                    handlingErrorMessages(throwable);
                    // true marks a failed refresh, which also goes through handlingErrorMessages;
                    // a failed load-more reports false with no message handling.
                    getFinishFailureEvent().setValue(true);
                } else {
                    getFinishFailureEvent().setValue(false);
                }
            }
        });
    }
}
