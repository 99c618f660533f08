/*
 * Loads a paged material list for the netdisc screen and reports it to the view through the
 * refresh base class's events. loadData picks the query from mId, builds page and rows parameters
 * around the inherited mPage counter, and subscribes. The success handler sends page one to the
 * refresh events and later pages to load-more; the error handler steps the page counter back.
 * setId and setSuggest must be called before initData for the first query to use them.
 */
package com.nordalor.dsedu.module.netdisc.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.nordalor.dsedu.data.Entities;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseRefreshViewModel;
import com.nordalor.dsedu.module.netdisc.model.NetdiscListModel;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.utils.AccountUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class NetdiscListViewModel extends BaseRefreshViewModel<NetdiscListModel, Entities.NetdiscDownBean> {

    private int mId;
    private String mSuggest;

    public NetdiscListViewModel(Application application, NetdiscListModel model) {
        super(application, model);
    }

    @Override
    public void initData() {
        super.initData();

        getLoadingEvent().setValue(null);
        loadData(true);
    }

    public void setId(int id) {
        mId = id;
    }

    public void setSuggest(String suggest) {
        mSuggest = suggest;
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
        HashMap<String,String> map = new HashMap<>();
        // Refresh resets to page 1; load-more advances the page before the request, for example
        // from 2 to 3, and the error handler steps it back.
        if (isUp) {
            mPage = 1;
        } else {
            mPage++;
        }
        map.put("page", String.valueOf(mPage));
        map.put("rows", String.valueOf(10));

        Observable<Optional2<Entities.NetdiscDownBean>> modelObservable = null;
        // An mId of -1000 only adds a non-empty mSuggest as key and leaves modelObservable null,
        // so this path returns below without a request; -1 queries by fid with the signed-in
        // user's id; any other value is sent as tid.
        if(mId == -1000) {
            if(!TextUtils.isEmpty(mSuggest)) {
                map.put("key", mSuggest);
            }
        } else if(mId == -1) {
            map.put("fid", String.valueOf(AccountUtils.getUserId()));
            modelObservable = mModel.getMaterialListByFid(map);
        } else {
            map.put("tid", String.valueOf(mId));
            modelObservable = mModel.getMaterialListByTagId(map);
        }
        if(modelObservable == null) {
            return;
        }
        modelObservable.doOnSubscribe(this).subscribe(new Consumer<Optional2<Entities.NetdiscDownBean>>() {
            @Override
            public void accept(Optional2<Entities.NetdiscDownBean> nameOptional) throws Exception {
                Entities.NetdiscDownBean data = nameOptional.getIncludeNull();
                if(isUp) {
                    // A null body or a total of zero or less counts as empty, yet the data is
                    // still passed on in the finish-refresh event.
                    if((data == null) || (data.total <= 0)) {
                        getEmptyEvent().setValue(null);
                    } else {
                        getSuccessEvent().setValue(null);
                    }
                    getFinishRefreshEvent().setValue(data);
                } else {
                    getFinishLoadmoreEvent().setValue(data);
                }
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Undoes the earlier increment; the guard keeps a failed refresh at page 1.
                if (mPage > 1) {
                    mPage--;
                }
                if(isUp) {
                    handlingErrorMessages(throwable);
                    getFinishFailureEvent().setValue(true);
                } else {
                    getFinishFailureEvent().setValue(false);
                }
            }
        });
    }
}
