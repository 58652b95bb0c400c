/*
 * Builds a Retrofit SpeechApiService with header, parameter and logging interceptors, Gson
 * conversion, RxJava 2 adapters and main-thread callbacks; getService always rebuilds through
 * createRetrofit before calling create.
 */
package com.velleria.libtalk.api2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class PowerApiClient {
    /**
     * These fields are separate from ApiClient's, so rebuilding one client never touches the
     * other.
     */
    private static volatile SpeechApiService service;
    private static Retrofit retrofit;

    public static SpeechApiService getService() {
        // 每次调用都会重新创建客户端
        createRetrofit();
        service = retrofit.create(SpeechApiService.class);
        return service;
    }

    public static void createRetrofit() {
        okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public void log( String message) {
                logging.core.util.Logger.e("PowerHttpManager:   " + message);
            }
        });
        interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        // No timeouts are set, so OkHttp's 10-second defaults for connect, read and write apply
        // instead of ApiClient's 180 seconds.
        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new ParamEncryptInterceptor())
                .addInterceptor(interceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ServerAddress.of("https://server.example/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                // Callbacks come on the main thread, as Retrofit does on Android.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .build();
    }
}
