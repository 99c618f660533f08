/*
 * Declares the single upload call: a multipart POST of one part to Update/video under the client's
 * base URL, yielding an Observable HttpResult of VoiceItem.
 */
package com.nordalor.dsedu.retrofit2.api;

import com.nordalor.dsedu.data.VoiceItem;
import com.nordalor.dsedu.retrofit2.HttpResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApiService {

    @Multipart
    @POST("Update/video")
    Observable<HttpResult<VoiceItem>> video(@Part MultipartBody.Part body);


}
