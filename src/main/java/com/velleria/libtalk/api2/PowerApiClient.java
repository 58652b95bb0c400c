package com.velleria.libtalk.api2;

import oo.OO888ou3007;

import u3007oOOo8.u3007u30070u3007Oo8;

public class PowerApiClient {
    private static volatile SpeechApiService service;
    private static u3007u30070u3007Oo8 retrofit;

    public static SpeechApiService getService() {
        // 每次调用都会重新创建客户端
        createRetrofit();
        service = retrofit.〇O88〇〇〇(SpeechApiService.class);
        return service;
    }

    public static void createRetrofit() {
        oo.o88o0ou30070.Oo0 interceptor = new oo.o88o0ou30070.Oo0(new oo.o88o0ou30070.Oo0.u30070u3007oO08() {
            @Override
            public void Oo0( String message) {
                Ou3007Oou30070O00.Oo.Oo0.Oo0.〇oOOo8("PowerHttpManager:   " + message);
            }
        });
        interceptor.O〇Oo〇0O00(oo.o88o0ou30070.Oo0.Oo0_2.BODY);
        final OO888ou3007 client = new OO888ou3007.Oo0()
                .o8〇0〇(new HeaderInterceptor())
                .o8〇0〇(new ParamEncryptInterceptor())
                .o8〇0〇(interceptor)
                .O〇Oo〇0O00();

        retrofit = new u3007u30070u3007Oo8.u30070u3007oO08()
                .o〇0o(client)
                .o8〇0〇("https://server.example/")
                .Oo0(u3007oOOo8.O0Oo0.Oo0.ou30070o_2.Oo())
                .〇0〇oO08(u3007oOOo8.oO8u3007.Oo0.Oo0.O〇Oo〇0O00())
                .Oo0〇8();
    }
}
