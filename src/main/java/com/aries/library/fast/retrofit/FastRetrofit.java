/*
 * The one shared Retrofit and OkHttp client of the app. An interceptor adds the global headers
 * (addHeader, e.g. Authorization after login) and maps the BASE_URL_NAME header of a request to
 * the host put under that name with putHeaderBaseUrl: a request whose URL contains the global base
 * is sent to mapped host + the rest of its URL; the header itself never leaves the app. A String
 * converter stands before Gson so that Observable<String> methods get the raw body.
 */
package com.aries.library.fast.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class FastRetrofit {

    private static final String BASE_URL_NAME = "BASE_URL_NAME";
    private static volatile FastRetrofit sInstance;

    private final Map<String, String> mHeaderBaseUrls = new ConcurrentHashMap<>();
    private final Map<String, String> mHeaders = new ConcurrentHashMap<>();
    private final OkHttpClient mClient;
    private String mBaseUrl;
    private Retrofit mRetrofit;

    interface DownloadService {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    private FastRetrofit() {
        mClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> e : mHeaders.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            String name = request.header(BASE_URL_NAME);
            if (name != null) {
                builder.removeHeader(BASE_URL_NAME);
                String host = mHeaderBaseUrls.get(name);
                String url = request.url().toString();
                int at = mBaseUrl == null ? -1 : url.indexOf(mBaseUrl);
                if (host != null && at >= 0) {
                    builder.url(host + url.substring(at + mBaseUrl.length()));
                }
            }
            return chain.proceed(builder.build());
        }).build();
    }

    public static FastRetrofit getInstance() {
        if (sInstance == null) {
            synchronized (FastRetrofit.class) {
                if (sInstance == null) {
                    sInstance = new FastRetrofit();
                }
            }
        }
        return sInstance;
    }

    public synchronized FastRetrofit setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mClient)
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return this;
    }

    public FastRetrofit putHeaderBaseUrl(String name, String url) {
        mHeaderBaseUrls.put(name, url);
        return this;
    }

    public FastRetrofit addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * Streams the file at url (full URL) on an io thread; FastDownloadObserver saves it.
     */
    public Observable<ResponseBody> downloadFile(String url) {
        return createService(DownloadService.class).download(url).subscribeOn(Schedulers.io());
    }

    /**
     * Hands the body text to methods declared as returning String.
     */
    static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }
    }
}
