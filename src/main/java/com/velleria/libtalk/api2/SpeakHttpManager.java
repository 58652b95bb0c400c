/*
 * Builds the SpeechApiService through Retrofit with Gson conversion and RxJava2 call adapters.
 * Every getService call, and getInstance through it, rebuilds the OkHttp client and Retrofit and
 * creates a new service; the static fields only hold the latest ones.
 */
package com.velleria.libtalk.api2;

import okhttp3.OkHttpClient;
import logging.core.util.Logger;

import retrofit2.Retrofit;

public class SpeakHttpManager {

    private static volatile SpeechApiService service;
    private static Retrofit retrofit;

    public static SpeechApiService getService() {
        initRetrofit();
        service = retrofit.create(SpeechApiService.class);
        return service;
    }

    public static SpeechApiService getInstance() {
        return getService();
    }

    public static void initRetrofit() {
        okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                Logger.info("SpeakHttpManager:   " + s);
            }
        });
        // BODY logs headers and full bodies of every request and response.
        interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        // Interceptors run in the order added: HeaderInterceptor, then ParamEncryptInterceptor,
        // then the logger, so the logged request body is the encrypted one.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new ParamEncryptInterceptor())
                .addInterceptor(interceptor)
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ServerAddress.of("https://ser.service.example/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                // Callbacks come on the main thread, as Retrofit does on Android.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();
    }

}
