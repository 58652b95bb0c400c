package com.velleria.libtalk.api2;

import oo.OO888ou3007;
import toolkit.logging.core.Logger;

import u3007oOOo8.u3007u30070u3007Oo8;

public class SpeakHttpManager {

    private static volatile SpeechApiService service;
    private static u3007u30070u3007Oo8 retrofit;

    /**
     * Rebuilds the client and retrofit on every call, so each returned service comes from a fresh
     * instance.
     */
    public static SpeechApiService getService() {
        initRetrofit();
        service = retrofit.〇O88〇〇〇(SpeechApiService.class);
        return service;
    }

    public static void initRetrofit() {
        oo.o88o0ou30070.Oo0 interceptor = new oo.o88o0ou30070.Oo0(new oo.o88o0ou30070.Oo0.u30070u3007oO08() {
            @Override
            public void Oo0(String s) {
                Logger.info("SpeakHttpManager:   " + s);
            }
        });
        interceptor.O〇Oo〇0O00(oo.o88o0ou30070.Oo0.Oo0_2.BODY);
        // Interceptors run in the order added, so the last one logs the body after
        // ParamEncryptInterceptor has encrypted it.
        OO888ou3007 okHttpClient = new OO888ou3007.Oo0()
                .o8〇0〇(new HeaderInterceptor())
                .o8〇0〇(new ParamEncryptInterceptor())
                .o8〇0〇(interceptor)
                .O〇Oo〇0O00();
        retrofit = new u3007u30070u3007Oo8.u30070u3007oO08()
                .o〇0o(okHttpClient)
                .o8〇0〇("https://ser.service.example/")
                .Oo0(u3007oOOo8.O0Oo0.Oo0.ou30070o_2.Oo())
                .〇0〇oO08(u3007oOOo8.oO8u3007.Oo0.Oo0.O〇Oo〇0O00())
                .Oo0〇8();
    }

}
