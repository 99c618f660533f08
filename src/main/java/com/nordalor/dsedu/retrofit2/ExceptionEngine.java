/*
 * Turns a request failure into an APIException with a user-facing message, choosing the branch by
 * the throwable's type. HTTP status errors and connection failures also show a bottom toast at
 * once, while parse errors and everything else only carry a fixed message. The one-argument
 * APIException constructor is used, so no code-based toast fires during construction, and the code
 * stays null except for HTTP errors.
 */
package com.nordalor.dsedu.retrofit2;

import com.google.gson.JsonParseException;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.utils.Utils;

import java.net.ConnectException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

public class ExceptionEngine {
    /**
     * 对应HTTP的状态码
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static HttpRetrofitClient.APIException handleException(Throwable e){
        HttpRetrofitClient.APIException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new HttpRetrofitClient.APIException(e);
            // Every status takes the default branch, so a 401 and a 503 get the same server-error
            // text.
            switch (httpException.code()) {
                default:
                    ex.message = MainApplication.getInstance().getString(R.string.common_server_error_description);
                    break;
            }
            // The code here is the raw HTTP status as text, so a 503 response yields code "503".
            ex.code = String.valueOf(httpException.code());
            Utils.showBottomToast(ex.getMessage());
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new HttpRetrofitClient.APIException(e);
            ex.message = "解析错误";
            //解析错误
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new HttpRetrofitClient.APIException(e);
            ex.message = MainApplication.getInstance().getString(R.string.common_server_error_description);
            Utils.showBottomToast(ex.getMessage());
            return ex;
        } else {
            // Covers everything else, including a socket timeout, which is not a ConnectException;
            // the code stays null.
            ex = new HttpRetrofitClient.APIException(e);
            ex.message = "未知错误";
            //未知错误
            return ex;
        }
    }

}
