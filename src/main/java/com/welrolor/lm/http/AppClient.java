/*
 * Lazily builds one Retrofit on the first retrofit() call, pointed at ApiStores.API_URL with a
 * plain OkHttpClient, and returns that same instance on every later call.
 */
package com.welrolor.lm.http;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client behind ApiStores: Gson bodies, RxJava 1 Observables, built once.
 */
public class AppClient {
    private static Retrofit mRetrofit;

    /**
     * Synchronized so that two threads making the first call at once cannot both see null and each
     * build a client.
     */
    public static synchronized Retrofit retrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiStores.API_URL)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
