package com.nordalor.dsedu.retrofit2.interceptor;

import android.text.TextUtils;

import com.nordalor.dsedu.utils.AccountUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the signed-in user's token to every request, as the "token" header; requests go out
 * without it when nobody is signed in.
 */
public class HttpCommonInterceptor implements Interceptor {

    public static final String HEADER_TOKEN = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = AccountUtils.getToken();
        if (TextUtils.isEmpty(token) || request.header(HEADER_TOKEN) != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header(HEADER_TOKEN, token).build());
    }
}
