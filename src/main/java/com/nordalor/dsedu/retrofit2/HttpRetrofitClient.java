/*
 * Builds and owns one OkHttp client and one Retrofit instance, and converts each HttpResult stream
 * into a stream of payloads or APIException errors. The constructor creates both interceptors and
 * then lazily builds the TLS setup, the client and Retrofit, in that order; getService caches one
 * service proxy on top of them. ApiTransformer, obtained through applySchedulers or
 * applySchedulersNeedRelogin, runs the request on the IO scheduler and delivers on the Android
 * main thread. It turns transport failures into APIException through ExceptionHandle and unwraps
 * each body through flatResponse. Cookies are kept in memory per host for the client's lifetime.
 */
package com.nordalor.dsedu.retrofit2;

import com.nordalor.dsedu.MainApplication;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.event.TokenExpiredEvent;
import com.nordalor.dsedu.retrofit2.interceptor.CacheControlInterceptor;
import com.nordalor.dsedu.retrofit2.interceptor.HttpCommonInterceptor;
import com.nordalor.dsedu.utils.Logger;
import com.nordalor.dsedu.utils.PhoneUtils;
import com.nordalor.dsedu.utils.RxBus;
import com.nordalor.dsedu.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRetrofitClient<V> implements HttpLoggingInterceptor.Logger {
    protected static final String TAG = HttpRetrofitClient.class.getSimpleName();
    protected static boolean DEBUG = true;

    public static String BASE_URL_DEFAULT = "https://sz.roo-edu.com/yc-portal/";

    /**
     * retrofit, okHttpClient and apiService are built lazily and replaced together by
     * setCommonInterceptor, which nulls apiService whenever retrofit changes.
     */
    private Retrofit retrofit;
    private V apiService;
    private OkHttpClient okHttpClient;
    private HttpCommonInterceptor commonInterceptor;
    private CacheControlInterceptor cacheControlInterceptor;
    /**
     * Defaults to false; it decides whether business failures other than key errors show a toast
     * through APIException.
     */
    private boolean isShowTips;//是否显示http失败的消息
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;

    private CookieJar cookieJar = new CookieJar() {

        // Keyed by host only, so different ports and paths of one host share cookies; each
        // response's list replaces the stored one rather than merging with it.
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            cookieStore.put(url.host(), list);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = cookieStore.get(url.host());
            // A fresh empty list is returned when nothing is stored, so callers never get null.
            return cookies != null ? cookies : new ArrayList<Cookie>();
        }
    };

    /**
     * 获取这个SSLSocketFactory
     */
    public SSLSocketFactory getSslSocketFactory() {
        SSLSocketFactory sslSocketFactory;

        // The factory is built once and cached; a failure returns null without caching anything,
        // so the next call tries again.
        if (this.sslSocketFactory == null) {
            try {
                final SSLContext sslContext = SSLContext.getInstance("TLS");
                // Only the trust manager from getTrustManager is supplied; passing null for key
                // managers and randomness lets the installed providers supply their defaults.
                sslContext.init(null, new TrustManager[]{getTrustManager()}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (NoSuchAlgorithmException e) {
                Logger.e(TAG,Utils.getStackTrace(e));
                return null;
            } catch (KeyManagementException e) {
                Logger.e(TAG,Utils.getStackTrace(e));
                return null;
            }

            this.sslSocketFactory = sslSocketFactory;
        }

        return this.sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        X509TrustManager trustManager;
        if (this.trustManager == null) {
            try {
                // A factory initialised with a null KeyStore uses the platform's default trust
                // store.
                final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                final TrustManager[] trustManagers = factory.getTrustManagers();
                // Exactly one X509TrustManager is required; any other shape throws
                // IllegalStateException, which is not caught here and reaches the caller.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
                trustManager = (X509TrustManager) trustManagers[0];
            } catch (NoSuchAlgorithmException e) {
                Logger.e(TAG,Utils.getStackTrace(e));
                //如果没有获取到，返回一个拒绝所有证书的实现
                trustManager = new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        throw new CertificateException("No trust manager available");
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        throw new CertificateException("No trust manager available");
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                };
            } catch (KeyStoreException e) {
                Logger.e(TAG,Utils.getStackTrace(e));
                // Unlike the fallback, a KeyStoreException leaves the field unset, so a later call
                // retries.
                return null;
            }

            this.trustManager = trustManager;
        }

        return this.trustManager;
    }

    /**
     * Both interceptors must exist before getRetrofit builds the client, because the builder reads
     * them. A later setCommonInterceptor rebuilds the client and Retrofit with the new one.
     */
    public HttpRetrofitClient() {
        commonInterceptor = new HttpCommonInterceptor();
        cacheControlInterceptor = new CacheControlInterceptor();
        getRetrofit(BASE_URL_DEFAULT);
    }

    /**
     * Requires okHttpClient and retrofit, which the constructor builds. The old interceptor is
     * removed by equality and the new one is put first, so it still runs before the cache
     * interceptor. Retrofit keeps its base URL and factories but uses the new client, and the
     * cached service is dropped so that getService recreates it.
     */
    public void setCommonInterceptor(HttpCommonInterceptor commonInterceptor) {
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        builder.interceptors().remove(this.commonInterceptor);
        builder.interceptors().add(0, commonInterceptor);
        this.commonInterceptor = commonInterceptor;
        okHttpClient = builder.build();
        retrofit = retrofit.newBuilder().client(okHttpClient).build();
        apiService = null;
    }

    protected OkHttpClient getOkHttpClient() {
        // The cache holds 10*1024*1024 = 10485760 bytes in the responses folder under the app
        // cache directory; both timeouts are 2*60*1000 = 120000 ms, two minutes.
        if (okHttpClient == null) {
            File httpCacheDirectory = new File(MainApplication.getInstance().getContext().getCacheDir(), "responses");
            int cacheSize = 10 * 1024 * 1024;//10MB
            Cache cache = new Cache(httpCacheDirectory, cacheSize);

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // cacheControlInterceptor is registered both as an application and as a network
            // interceptor, so it acts on calls before the cache and on network traffic after it;
            // commonInterceptor is the first application interceptor.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(HttpConstant.HTTP_REQUEST_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(HttpConstant.HTTP_REQUEST_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .cookieJar(cookieJar)
                    .cache(cache)
                    .sslSocketFactory(getSslSocketFactory(), getTrustManager())
                    .addInterceptor(commonInterceptor)
                    .addNetworkInterceptor(cacheControlInterceptor)
                    .addInterceptor(cacheControlInterceptor)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * baseUrl is used only on the first build; later calls return the existing instance whatever
     * URL is passed.
     */
    protected Retrofit getRetrofit(String baseUrl) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Caches the first proxy created; a later call gets that same object back until
     * setCommonInterceptor clears it.
     */
    public V getService(Class<V> clazz) {
        if (apiService == null)
            apiService = getRetrofit(BASE_URL_DEFAULT).create(clazz);
        return apiService;
    }

    /**
     * 将服务器返回的结果拆解为数据流，失败时转换为APIException
     *
     * @param isNeedRelogin 密钥过期时是否发送重新登录事件
     * @param <T>           数据Model类型
     */
    public <T> Observable<Optional2<T>> flatResponse(final HttpResult<T> response, boolean isNeedRelogin) {
        // The inner observable is subscribed by flatMap on the thread that delivers items, the
        // main thread after observeOn, so any toast raised by APIException happens there.
        return Observable.create(new ObservableOnSubscribe<Optional2<T>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional2<T>> subscriber) throws Exception {
                if (response.isSuccess()) {//接口请求成功
                    if (!subscriber.isDisposed()) {
                        // getData is always emitted on success, then getData2 and getData3 only if
                        // non-null, so one response yields one to three items before completion.
                        subscriber.onNext(new Optional2<T>(response.getData()));
                        if (response.getData2() != null) {
                            subscriber.onNext(new Optional2<T>(response.getData2()));
                        }
                        if (response.getData3() != null) {
                            subscriber.onNext(new Optional2<T>(response.getData3()));
                        }
                    }
                    // Checked again because the subscriber may have disposed while handling the
                    // emitted items.
                    if (!subscriber.isDisposed())
                        subscriber.onComplete();
                } else {
                    if (!subscriber.isDisposed()) {
                        if (response.isExpired()) { //密钥过期
                            // Expired keys never toast; the error is delivered first, and the
                            // TokenExpiredEvent is posted afterwards only when isNeedRelogin is
                            // set.
                            subscriber.onError(new APIException(String.valueOf(response.getResultCode()), response.getErrorMsg(), false));
                            if (isNeedRelogin) //是否需要处理重新登录
                                RxBus.getInstance().post(new TokenExpiredEvent());
                        } else if (response.isError()) { //密钥错误 && 账户权限不匹配
                            subscriber.onError(new APIException(String.valueOf(response.getResultCode()), response.getErrorMsg(), false));
                        } else if (response.isFailed()) {//接口请求不存在
                            // A missing endpoint reports status and the error field rather than
                            // resultCode and resultMsg.
                            subscriber.onError(new APIException(String.valueOf(response.getStatus()), response.getError(), isShowTips));
                        } else {
                            subscriber.onError(new APIException(String.valueOf(response.getResultCode()), response.getErrorMsg(), isShowTips));
                        }
                    }
                }
            }
        });
    }

    /**
     * 是否需要显示错误消息
     *
     * @param isShow
     */
    public void setIsShowTips(boolean isShow) {
        isShowTips = isShow;
    }

    protected <T> ObservableTransformer<HttpResult<T>, Optional2<T>> applySchedulers() {
        return new ApiTransformer(false);
    }

    protected <T> ObservableTransformer<HttpResult<T>, Optional2<T>> applySchedulersNeedRelogin() {
        return new ApiTransformer(true);
    }

    @Override
    public void log(String message) {
        Logger.d(TAG,message);
    }

    /**
     * Building the two-argument APIException inside ExceptionHandle can itself show a toast for
     * HTTP and connection errors.
     */
    private class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {

        @Override
        public Observable<T> apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }

    /**
     * Raw types let one transformer serve every HttpResult<T>; applySchedulers returns it through
     * an unchecked conversion.
     */
    class ApiTransformer implements ObservableTransformer {
        private boolean isNeedRelogin;

        public ApiTransformer(boolean isNeedRelogin) {
            this.isNeedRelogin = isNeedRelogin;
        }

        @Override
        public ObservableSource apply(Observable upstream) {
            // onErrorResumeNext sits before flatMap, so only upstream request failures are
            // remapped through ExceptionHandle, while APIExceptions from flatResponse pass through
            // unchanged.
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        }
                    })
                    //异常处理
                    .onErrorResumeNext(new HttpResponseFunc())
                    //返回的数据进行解析
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object httpResult) throws Exception {
                            return flatResponse((HttpResult<?>) httpResult, isNeedRelogin);
                        }
                    });
        }
    }

    /**
     * getMessage returns the message field, which is null after either Throwable constructor until
     * a caller assigns it.
     */
    public static class APIException extends Exception {
        public String code;//错误码
        public String message;

        public APIException(Throwable throwable) {
            super(throwable);
        }

        public APIException(Throwable throwable, String code) {
            super(throwable);
            this.code = code;
            // Runs after code is set; HTTP_ERROR and NETWORD_ERROR show a bottom toast chosen by
            // connectivity, and any other code shows nothing.
            isWhether(code);
        }

        private void isWhether(String code) {
            switch (code) {
                case ExceptionHandle.Error.HTTP_ERROR:
                case ExceptionHandle.Error.NETWORD_ERROR:
                    if (PhoneUtils.isNetAvailable()) {
                        Utils.showBottomToast(R.string.common_server_error_description);
                    } else {
                        Utils.showBottomToast(R.string.common_no_network_error_description);
                    }
                    break;
            }
        }

        /**
         * Has no cause; the toast shows getMessage, which is the message just stored.
         */
        public APIException(String code, String message, boolean isShowTips) {
            this.code = code;
            this.message = message;
            if (isShowTips)
                Utils.showToast(getMessage());
        }

        @Override
        public String getMessage() {
            return message;
        }

        public String getCode() {
            return code;
        }

        public String getErrorMessage() {
            return message;
        }
    }
}
