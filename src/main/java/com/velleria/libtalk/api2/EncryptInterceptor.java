/*
 * intercept, encryptRequest and decryptResponse each call codeOf on the URL, so all three use the
 * same code, while a and t come from the query parameters. The request body is encrypted before
 * chain.proceed and a successful response is decrypted after it. Unlike CmdCryptoInterceptor,
 * exceptions from CatEncryptionUtil are not caught and leave intercept.
 */
package com.velleria.libtalk.api2;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;


import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.HttpUrl;
import logging.core.util.Logger;

/**
 * Encrypts request bodies and decrypts responses with CatEncryptionUtil, keyed by a code taken from the
 * URL query. Requests without that code pass through unchanged.
 */
public class EncryptInterceptor implements Interceptor {
    /**
     * Returns the last four characters of the first &-separated query segment containing "c=",
     * e.g. "c=17601" gives "7601". The match is a substring test, so a segment like "abc=1" also
     * counts, and a matching segment under four characters throws StringIndexOutOfBoundsException.
     * No query or no match gives null.
     */
    private static String codeOf(HttpUrl url) {
        String query = url.query();
        if (query == null) {
            return null;
        }
        for (String s : query.split("&")) {
            Logger.info("s: " + s);
            if (s.contains("c=")) {
                return s.substring(s.length() - 4, s.length());
            }
        }
        return null;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Logger.info("Url url: " + request.url());
        String cmd = codeOf(request.url());
        Logger.info("Url cmd: " + cmd);
        Request newRequest;
        if (cmd != null) {
            newRequest = encryptRequest(request);
        } else {
            newRequest = request;
        }
        Response response = chain.proceed(newRequest);
        if (cmd != null) {
            response = decryptResponse(response);
        }
        return response;
    }

    // 解密返回数据
    private Response decryptResponse(Response response) throws IOException {
        Response  builder = response;
        // Recomputed from the request attached to the response rather than passed in.
        String cmd = codeOf(response.request().url());
        // Only decrypts when response.isSuccessful() is true. Any other response is returned as
        // received.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();

            BufferedSource source = body.source();
            // Loads the full body into memory; the clone below leaves the original buffer unread.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();
            Charset charset = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String responseBody = buffer.clone().readString(charset);
            Logger.info("decrypt  cmd11==" + cmd + "    decryptStr==" + responseBody);
            if (null != cmd) {
                // A null result keeps the original response; an exception propagates out of
                // intercept.
                responseBody = CatEncryptionUtil.decrypt(responseBody, cmd, response.request().url().queryParameter("a"), response.request().url().queryParameter("t"));
            }
            Logger.info("cmd22==" + cmd + "  decryptStr==" + responseBody);
            if (responseBody != null) {
                ResponseBody decodeBody = ResponseBody.create(contentType, responseBody);
                builder = response.newBuilder()
                        .body(decodeBody)
                        .build();
            }

        }
        return builder;
    }

    // 加密请求
    private Request encryptRequest(Request request) throws IOException {
        Request newRequest = request;
        // Non-null here, since intercept only calls this method when codeOf found a code.
        String cmd = codeOf(request.url());
        RequestBody body = request.body();
        if (body != null) {
            Buffer requestBuffer = new Buffer();
            body.writeTo(requestBuffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String string = requestBuffer.readString(charset);
            Logger.info("encrypt  cmd==" + cmd + " string==" + string);
            // Any body, including an empty one, is encrypted with no check on the result, and
            // post() makes the rebuilt request a POST.
            RequestBody requestBody = RequestBody.create(contentType, CatEncryptionUtil.encrypt(string, cmd, request.url().queryParameter("a"), request.url().queryParameter("t")));
            newRequest = request.newBuilder()
                    .post(requestBody).build();
        }
        return newRequest;
    }


}
