/*
 * Loads the tag list for the upload screen into a LiveData held by this view model. initData posts
 * the loading event and requests tags with an empty parameter map. On a non-null list it posts the
 * success event and then sets the list; a failure goes to handlingErrorMessages.
 */
package com.nordalor.dsedu.module.netdisc.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.nordalor.dsedu.data.NetdiscTagItem;
import com.nordalor.dsedu.module.mvvm.viewmodel.BaseViewModel;
import com.nordalor.dsedu.module.netdisc.model.UploadNetdiscModel;
import com.nordalor.dsedu.retrofit2.Optional2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class UploadNetdiscViewModel extends BaseViewModel<UploadNetdiscModel> {

    private MutableLiveData<List<NetdiscTagItem>> mNetdiscTagItemsLive;

    public UploadNetdiscViewModel(Application application, UploadNetdiscModel model) {
        super(application, model);
    }

    public MutableLiveData<List<NetdiscTagItem>> getNetdiscTagItemsLive(){
        // The result of createLiveData is kept in the field, so later calls pass the stored
        // instance back in.
        return (mNetdiscTagItemsLive = createLiveData(mNetdiscTagItemsLive));
    }

    public void initData() {
        getLoadingEvent().setValue(null);
        HashMap<String,String> map = new HashMap<>();
        mModel.getMaterialTagList(map).doOnSubscribe(this).subscribe(new Consumer<Optional2<List<NetdiscTagItem>>>() {
            @Override
            public void accept(Optional2<List<NetdiscTagItem>> listOptional) throws Exception {
                List<NetdiscTagItem> items = listOptional.getIncludeNull();
                // Unlike NetdiscTagViewModel, an empty list is still published here, and a null
                // list posts no event at all.
                if(items != null) {
                    getSuccessEvent().setValue(null);
                    getNetdiscTagItemsLive().setValue(items);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handlingErrorMessages(throwable);
            }
        });
    }
}
