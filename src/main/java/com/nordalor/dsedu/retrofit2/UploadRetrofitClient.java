/*
 * Builds and caches one OkHttp client, one Retrofit instance and one generated service for
 * uploads, and turns each HttpResult reply into a stream of Optional2 values. The constructor sets
 * up a per-host cookie jar and the common interceptor, then calls getRetrofit, which pulls in
 * getOkHttpClient, which in turn pulls in the TLS socket factory and trust manager. Callers get a
 * service from getService and pass its Observable through applySchedulers. That runs the call on
 * the io scheduler, delivers on the Android main thread, maps transport errors through
 * ExceptionHandle and unpacks replies with flatResponse. The isShowTips flag decides whether some
 * of the APIExceptions built there pop a toast.
 */
package com.nordalor.dsedu.retrofit2;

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

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
* 上传文件使用的 Retrofit 客户端
*/
public class UploadRetrofitClient<V> implements HttpLoggingInterceptor.Logger{

    /**
     * Read by the constructor and by getService. Reassigning it after the first Retrofit is built
     * has no effect, since getRetrofit reuses the cached instance.
     */
    public static  String BASE_URL_DEFAULT = "https://portal.example/api/";
    protected static final String TAG = "UploadRetrofitClient";
    private CookieJar cookieJar;
    private V apiService;
    protected static boolean DEBUG = false;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    /**
     * Both are built lazily and cached by their getters. getSslSocketFactory needs
     * getTrustManager, and the two are handed together to OkHttp's builder.
     */
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;

    /**
     * Kept so setCommonInterceptor can find and remove the exact instance the client was built
     * with.
     */
    private   HttpCommonInterceptor commonInterceptor;
    private  CacheControlInterceptor cacheControlInterceptor;

    // 是否显示错误提示
    private boolean isShowTips;

    
    /**
     * Creates a TLS SSLContext with no key managers, so no client certificate is offered, and with
     * the trust manager from getTrustManager, then caches its socket factory for later calls.
     */
    public SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[] { getTrustManager() }, null);
                sslSocketFactory = sc.getSocketFactory();
            } catch (NoSuchAlgorithmException e) {
                Logger.e(TAG, Utils.getStackTrace(e));
            } catch (KeyManagementException e) {
                Logger.e(TAG, Utils.getStackTrace(e));
            }
        }
        return sslSocketFactory;
    }

   
    public X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                // A null KeyStore makes the factory use the platform's default trusted CA
                // certificates.
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // OkHttp's sslSocketFactory call needs exactly one X509TrustManager; any other
                // shape of result is rejected with IllegalStateException, which is not caught
                // here.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:"
                            + Arrays.toString(trustManagers));
                }
                trustManager = (X509TrustManager) trustManagers[0];
            } catch (NoSuchAlgorithmException e) {
                Logger.e(TAG, Utils.getStackTrace(e));
                // 无法获取系统默认的证书校验时，拒绝所有证书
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
                        return null;
                    }
                };
            } catch (KeyStoreException e) {
                Logger.e(TAG, Utils.getStackTrace(e));
            }
        }
        return trustManager;
    }

    /**
     * Order matters: getRetrofit builds the OkHttp client, which reads cookieJar and
     * commonInterceptor, so both must be assigned first.
     */
    public UploadRetrofitClient(){
    	cookieJar = new CookieJar() {

    	    // Keyed by host only, so cookies are shared across the ports, schemes and paths of a
    	    // host. Both methods are synchronized because OkHttp may call them from several
    	    // request threads.
    	    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

			@Override
    	    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
    	        List<Cookie> cookies = cookieStore.get(url.host());
    	        if(cookies==null)
    	        	cookies = new ArrayList<Cookie>();
    	        return cookies;
    	    }

    	    @Override
    	    public synchronized void saveFromResponse(HttpUrl url,  List<Cookie> cookie) {
    	        // Replaces the whole list stored for the host with the cookies of the latest
    	        // response, so cookies from earlier responses that are not repeated here are
    	        // dropped.
    	        cookieStore.put(url.host(), cookie);
    	    }
    	};
    	
    	commonInterceptor = new HttpCommonInterceptor();
		cacheControlInterceptor = new CacheControlInterceptor();

		getRetrofit(BASE_URL_DEFAULT);
    }

	/**
	 * Relies on the constructor having already built okHttpClient and retrofit. Derives a new
	 * client with the old interceptor swapped for the given one and rebuilds Retrofit around it.
	 * It then clears apiService so the next getService call creates a service bound to the new
	 * client.
	 */
	public void setCommonInterceptor(HttpCommonInterceptor interceptor) {
		OkHttpClient.Builder builder = okHttpClient.newBuilder();
		builder.interceptors().remove(commonInterceptor);
		builder.addInterceptor(interceptor);
		commonInterceptor = interceptor;
		okHttpClient = builder.build();
		retrofit = retrofit.newBuilder().client(okHttpClient).build();
		apiService = null;
	}
	
    /**
     * Builds the client once: redirects are followed, connection retry is on, and the connect,
     * write and read timeouts are 5 * 60 = 300 seconds each.
     */
    protected OkHttpClient getOkHttpClient() {

    	if(okHttpClient == null){
    		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        	interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
            		.followRedirects(true)
            		.followSslRedirects(true)
                    .retryOnConnectionFailure(true)
            		.connectTimeout(5 * 60, TimeUnit.SECONDS)
                    .writeTimeout(5 * 60, TimeUnit.SECONDS)
            		.readTimeout(5 * 60, TimeUnit.SECONDS)
					.cookieJar(cookieJar)
					.sslSocketFactory(getSslSocketFactory(), getTrustManager())
					.addInterceptor(commonInterceptor)
					;
            okHttpClient = builder.build();
    	}
       
        return okHttpClient;
    }
    /**
     * One raw transformer is shared by every call, and applySchedulers casts it to the needed
     * generic type. Because onErrorResumeNext sits before flatMap, only upstream errors such as
     * network failures go through HttpResponseFunc. APIExceptions raised in flatResponse reach the
     * subscriber as they are.
     */
    final ObservableTransformer transformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // subscribeOn puts the HTTP call on an io thread. observeOn moves everything below it,
            // including flatResponse, to the main thread, so toasts raised by APIException run
            // there.
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {//在下游 接收到数据之前就被调用，因此在这里 对 error event 进行预处理是个理想的时机。

                        }
                    })
                    .onErrorResumeNext(new HttpResponseFunc()) //接收到 error event 只能从剩余事件中挑选想要的事件，返回 ObservableSource, 所以需要把 doOnError() 拦截下来的异常在此做处理和转换
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object response) throws Exception {
                            return flatResponse((HttpResult) response); // 相当于是一个类型转换的map, 上面接收HttpResponse下面传输data, 在然后是分发
                        }
                    });
        }
    };
    /**
     * Replaces any upstream Throwable with whatever ExceptionHandle.handleException returns,
     * re-emitted as an error so the stream still ends in an error.
     */
    private class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }
    /**
     * The url is used only when no Retrofit exists yet; later calls return the cached instance
     * whatever url is passed. Gson converts bodies, and the RxJava2 adapter lets service methods
     * return Observable.
     */
    protected Retrofit getRetrofit(String url){
    	if(retrofit == null) {
    	    Retrofit.Builder builder = new Retrofit.Builder()
    				.client(getOkHttpClient())
    				.baseUrl(url)
					.addConverterFactory(GsonConverterFactory.create())
    				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    				;
			retrofit=builder.build();
    	}
        return retrofit;
    }

    /**
     * apiService is created from the Class passed on the first call and cached. Later calls return
     * that same object whatever Class is given, until setCommonInterceptor clears it.
     */
    @SuppressWarnings("unchecked")
	public V getService(Class<V> claz) {
    	if(apiService == null) {
			apiService =  getRetrofit(BASE_URL_DEFAULT).create(claz);
    	}
    	return apiService;
    }
    /**
     * Reads the reply when subscribed, not when called. On success it emits data unconditionally,
     * then data2 and data3 each only if non-null, then completes; for example, data2 set and data3
     * null gives two items and then onComplete. On failure it emits one APIException, chosen by
     * the first of isExpired, isError and isFailed that holds, else a default.
     */
    public <T> Observable<Optional2<T>> flatResponse(final HttpResult<T> response) {
        return Observable.create(new ObservableOnSubscribe<Optional2<T>>() {
            @Override
            public void subscribe(ObservableEmitter<Optional2<T>> emitter) throws Exception {
                if (response.isSuccess()) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new Optional2(response.getData()));
                        if(response.getData2() != null)
                            emitter.onNext(new Optional2(response.getData2()));
                        if(response.getData3() != null)
                            emitter.onNext(new Optional2(response.getData3()));
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        // Expired and error replies pass false for tips, so they never toast. The
                        // expiry case also posts TokenExpiredEvent on RxBus after the error is
                        // signalled.
                        if (response.isExpired()) {
							emitter.onError(new APIException(String.valueOf(response.getResultCode()), response.getErrorMsg(), false));
							RxBus.getInstance().post(new TokenExpiredEvent());
                        }else if(response.isError()){
                            emitter.onError(new APIException(String.valueOf(response.getResultCode()), response.getErrorMsg(), false));
                        }else if(response.isFailed()){
                            // Failed replies take their code from getStatus and their text from
                            // getError rather than getResultCode and getErrorMsg, and toast when
                            // isShowTips is set.
                            emitter.onError(new APIException(String.valueOf(response.getStatus()), response.getError(), isShowTips));
                        }
                        else {
                            emitter.onError(new APIException(String.valueOf(response.getResultCode()), response.getErrorMsg(), isShowTips));
                        }
                    }
                }
            }
        });
    }

    /**
     * getMessage is overridden to return only the message field, so the Throwable-based
     * constructors leave it null even when the cause has a message.
     */
    public static class APIException extends Exception {
        public String code;
        public String message;


        public APIException(Throwable e) {
            super(e);
        }


        /**
         * Also reacts to the code through isWhether; a null code makes the String switch throw
         * NullPointerException.
         */
        public APIException(Throwable e, String code) {
            super(e);
            this.code = code;
            isWhether(code);
        }

        /**
         * Only codes 1002 and 1003 trigger a bottom toast: the server-error text when PhoneUtils
         * reports a network, and the no-network text otherwise. Other codes do nothing.
         */
        private void isWhether(String code) {
            switch (code) {
                // 服务器异常
                case "1002":
                case "1003":
                    if (PhoneUtils.isNetAvailable()) {
                        Utils.showBottomToast(com.nordalor.dsedu.R.string.common_server_error_description);
                    } else {
                        Utils.showBottomToast(com.nordalor.dsedu.R.string.common_no_network_error_description);
                    }
                    break;
            }
        }


        /**
         * The toast shows the message at construction, on whichever thread builds the exception.
         */
        public APIException(String code, String errorMessage, boolean isShowTips) {
            this.code = code;
            this.message = errorMessage;
            if(isShowTips) {
            	Utils.showToast(getMessage());
            }
        }
        @Override
        public String getMessage() {
            return this.message;
        }
        public String getCode() {
            return this.code;
        }
        public String getErrorMessage(){ return  this.message;}

    }
    
    

    

    /**
     * Read each time a flatResponse subscription runs, so the value at that moment decides whether
     * failed and default replies toast.
     */
    public void setIsShowTips(boolean isShowTips){
        this.isShowTips = isShowTips;
    }

	/**
	 * Unchecked cast of the shared transformer; the same object serves every T because it is built
	 * from raw types.
	 */
	@SuppressWarnings("unchecked")
	protected <T> ObservableTransformer<HttpResult<T>, Optional2<T>> applySchedulers() {
        return (ObservableTransformer<HttpResult<T>, Optional2<T>>) transformer;
    }

	/**
	 * Routes HttpLoggingInterceptor output to Logger.d under this class's tag.
	 */
	@Override
	public void log(String message) {
		Logger.d(TAG, message);
	}

}
