/*
 * Exposes one shared upload client with error toasts switched on, created by the first getInstance
 * call. video sends the part through the cached UploadApiService and applies the shared
 * transformer, so callers receive Optional2 VoiceItem values on the main thread.
 */
package com.nordalor.dsedu.retrofit2.apiwarpper;

import com.nordalor.dsedu.data.VoiceItem;
import com.nordalor.dsedu.retrofit2.Optional2;
import com.nordalor.dsedu.retrofit2.UploadRetrofitClient;
import com.nordalor.dsedu.retrofit2.api.UploadApiService;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

public class UploadApiWrapper extends UploadRetrofitClient{

    private static UploadApiWrapper instance = null;

    private UploadApiWrapper(){
        super();
        setIsShowTips(true);
    }

    public static UploadApiWrapper getInstance() {
        if(instance == null) {
            instance = new UploadApiWrapper();
        }
        return instance;
    }

    public Observable<Optional2<VoiceItem>> video(MultipartBody.Part body){
        // Re-enabled on each call, since the field is read later, when the reply is unpacked.
        setIsShowTips(true);
        return getService(UploadApiService.class).video(body).compose(this.<VoiceItem>applySchedulers());
    }


    /**
     * The cast holds only while the cached service was created from UploadApiService.
     */
    @Override
    public UploadApiService getService(Class claz) {
        return (UploadApiService) super.getService(claz);
    }
}
