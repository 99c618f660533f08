/*
 * Maps a failure thrown during a request to an APIException that carries one of the string codes
 * in Error and a localized message. The throwable's type picks the code. For HTTP status errors
 * the message also depends on whether the device currently has a network connection. The
 * two-argument APIException constructor shows a bottom toast for the HTTP and network codes, so
 * calling handleException already informs the user in those cases. HttpRetrofitClient routes
 * transport errors here before the response body is unwrapped.
 */
package com.nordalor.dsedu.retrofit2;

import com.google.gson.JsonParseException;
import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.utils.PhoneUtils;

import java.net.ConnectException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

public class ExceptionHandle {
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

    /**
     * The codes are String compile-time constants, which is what lets APIException use them as
     * case labels in its switch.
     */
    public class Error {
        /**
         * 未知错误
         */
        public static final String UNKNOWN = "999";
        /**
         * 解析错误
         */
        public static final String PARSE_ERROR = "1001";
        /**
         * 网络错误
         */
        public static final String NETWORD_ERROR = "1002";
        /**
         * 协议出错
         */
        public static final String HTTP_ERROR = "1003";
        /**
         * 数据为空
         */
        public static final String EMPTY_ERROR = "10001";

    }

    public static HttpRetrofitClient.APIException handleException(Throwable e){
        HttpRetrofitClient.APIException ex;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            // The code is the fixed HTTP_ERROR value whatever the status, so both 404 and 500 give
            // "1003"; the constructor has already shown a toast by this point.
            ex = new HttpRetrofitClient.APIException(e,Error.HTTP_ERROR);
            switch (httpException.code()){
                case UNAUTHORIZED:
                case FORBIDDEN:
                case GATEWAY_TIMEOUT:
                case SERVICE_UNAVAILABLE:
                case NOT_FOUND:
                case BAD_GATEWAY:
                case INTERNAL_SERVER_ERROR:
                case REQUEST_TIMEOUT:
                    // The listed statuses and the default take identical branches: with a
                    // connection the text blames the server, and without one it reports no
                    // network.
                    if (PhoneUtils.isNetAvailable()){
                        ex.message = MainApplication.getInstance().getString(R.string.common_server_error_description);
                    }else {
                        ex.message = MainApplication.getInstance().getString(R.string.common_no_network_error_description);
                    }

                    break;
                default:
                    if (PhoneUtils.isNetAvailable()){
                        ex.message = MainApplication.getInstance().getString(R.string.common_server_error_description);
                    }else {
                        ex.message = MainApplication.getInstance().getString(R.string.common_no_network_error_description);
                    }
                    break;
            }
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException){
            ex = new HttpRetrofitClient.APIException(e, Error.PARSE_ERROR);
            ex.message = MainApplication.getInstance().getString(R.string.common_json_parse_error);
            //解析错误
            return ex;
        }else if(e instanceof ConnectException){
            // The network code makes the constructor toast too, with text picked by connectivity,
            // while the stored message is always the server-error text.
            ex = new HttpRetrofitClient.APIException(e, Error.NETWORD_ERROR);
            ex.message = MainApplication.getInstance().getString(R.string.common_server_error_description);
            return ex;
        }else{
            ex = new HttpRetrofitClient.APIException(e, Error.UNKNOWN);
            ex.message = MainApplication.getInstance().getString(R.string.common_unknown_error);
            //未知错误
            return ex;
        }
    }

}
