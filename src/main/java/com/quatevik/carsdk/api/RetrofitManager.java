/*
 * Holds one OkHttp builder, preset with a 10 MB disk cache under the app cache directory and
 * 12-second connect and write timeouts, and builds Retrofit instances from it that parse JSON with
 * Gson and return RxJava2 Observables. The constructor reads AppContext, so AppContext.init must
 * have run before getInstance is first called.
 */
package com.quatevik.carsdk.api;

import com.quatevik.carsdk.init.AppContext;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private final OkHttpClient.Builder clientBuilder;
    private static RetrofitManager instance;

    public static synchronized RetrofitManager getInstance() {

        if (instance == null)
            synchronized (RetrofitManager.class) {
                if (instance == null) instance = new RetrofitManager();
            }

        return instance;
    }

    public RetrofitManager() {

        File cacheFolder = new File(AppContext.getApplication().getCacheDir(), "okhttp");
        // 10 * 1024 * 1024 = 10,485,760 bytes is the cap for cached responses.
        Cache cache = new Cache(cacheFolder, 10 * 1024 * 1024);

        // OkHttp配置
        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(12, TimeUnit.SECONDS)
                .writeTimeout(12, TimeUnit.SECONDS)
                .cache(cache);
    }

    /**
     * Interceptors go onto the shared builder, which keeps them for every later call as well; a
     * null list adds none.
     */
    public Retrofit createRetrofit(String url, List<Interceptor> interceptors) {

        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
        }

        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(clientBuilder.build())
                .build();
    }

}
