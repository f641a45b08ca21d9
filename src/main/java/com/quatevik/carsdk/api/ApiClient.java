/*
 * Lazily builds one Retrofit instance for Config.baseUrl with a body-level logging interceptor,
 * then hands out MusicApi proxies from it. getApi is the only entry point: the first call runs
 * initRetrofit, and later calls reuse the stored Retrofit.
 */
package com.quatevik.carsdk.api;

import android.util.Log;

import com.quatevik.carsdk.config.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public enum ApiClient {

    INSTANCE;

    private Retrofit retrofit;

    private void initRetrofit(){

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("RetrofitLog", "retrofitBack = " + message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        List<Interceptor> list = new ArrayList<>();
        list.add(interceptor);

        retrofit = RetrofitManager.getInstance().createRetrofit(Config.baseUrl, list);
    }

    public MusicApi getApi(){

        if (retrofit == null) initRetrofit();

        // Retrofit creates a new proxy on each call, so callers do not share one MusicApi object.
        return retrofit.create(MusicApi.class);
    }

}
