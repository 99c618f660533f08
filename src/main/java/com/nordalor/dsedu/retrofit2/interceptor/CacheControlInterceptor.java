package com.nordalor.dsedu.retrofit2.interceptor;

import com.nordalor.dsedu.utils.PhoneUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offline, requests are answered from the HTTP cache (up to four weeks old); online, responses
 * are stored but always revalidated. Registered both as an application and a network
 * interceptor.
 */
public class CacheControlInterceptor implements Interceptor {

    private static final int MAX_STALE_SECONDS = 60 * 60 * 24 * 28;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean online = PhoneUtils.isNetAvailable();
        if (!online) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        String cacheControl = online ? "public, max-age=0"
                : "public, only-if-cached, max-stale=" + MAX_STALE_SECONDS;
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}
