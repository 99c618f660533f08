/*
 * Loads the material tag list once per initData call and exposes it through a LiveData held by
 * this view model. The request is sent with an empty parameter map. A non-empty list posts the
 * success event and then the list; a null or empty list posts the empty event; a failure goes to
 * handlingErrorMessages and then to the error event.
 */
package com.nordalor.dsedu.module.netdisc.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.NetdiscTagItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.module.netdisc.model.NetdiscTagModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class NetdiscTagViewModel extends BaseViewModel<NetdiscTagModel> {

    private MutableLiveData<List<NetdiscTagItem>> mNetdiscTagItems;

    public NetdiscTagViewModel(Application application, NetdiscTagModel model) {
        super(application, model);
    }

    public MutableLiveData<List<NetdiscTagItem>> getNetdiscTagItems(){
        // The value createLiveData returns is written back into the field, so each later call
        // passes the stored instance back in.
        return ( mNetdiscTagItems = createLiveData(mNetdiscTagItems));
    }

    public void initData() {
        getLoadingEvent().setValue(null);
        HashMap<String,String> map = new HashMap<>();
        mModel.getMaterialTagList(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<List<NetdiscTagItem>>>() {
            @Override
            public void accept(Optional2<List<NetdiscTagItem>> listOptional) throws Exception {
                List<NetdiscTagItem> items = listOptional.getIncludeNull();
                // Both null and an empty list fall to the empty event, so this method sets the tag
                // LiveData only with a list that has at least one tag.
                if(items != null && (!items.isEmpty())) {
                    getSuccessEvent().setValue(null);
                    getNetdiscTagItems().setValue(listOptional.getIncludeNull());
                } else {
                    getEmptyEvent().setValue(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handlingErrorMessages(throwable);
                getErrorEvent().setValue(null);
            }
        });
    }
}
