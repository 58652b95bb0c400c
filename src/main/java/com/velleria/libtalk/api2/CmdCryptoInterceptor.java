/*
 * Encrypts an outgoing body and decrypts a successful response when the URL text holds a non-empty
 * "c=" value, using it with the URL's a and t query parameters as CatEncryptionUtil inputs.
 * intercept derives cmd, encryptRequest swaps the body before chain.proceed, and decryptResponse
 * swaps in the plaintext afterwards. Without a cmd both directions pass through. A failed
 * decryption leaves the response as received instead of throwing.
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
import logging.core.util.Logger;

/**
 * Same flow as EncryptInterceptor, with CatEncryptionUtil as well. Here cmd is a local, derived fresh for
 * each request.
 */
public class CmdCryptoInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String cmd = null;
        String path = request.url().toString();

        Logger.info("Url path: " + path);
        // Splits the whole URL text on its first "c=" match, wherever it is; for "...?c=17601&a=x"
        // split[1] is "17601&a=x", trimmed below to "17601". A "c=" at the very end yields one
        // element because split drops trailing empty strings, so cmd stays null.
        String[] split = path.split("c=");
        if (split.length > 1) {
            cmd = split[1];
            if (cmd != null && !cmd.isEmpty()) {
                int len = cmd.indexOf('&');
                // A positive index trims at the first &; with no & the rest of the URL is kept.
                if (len > 0) {
                    cmd = cmd.substring(0, len);
                }
            } else {
                cmd = null;
            }
        }

        Logger.info("cmd: " + cmd);
        Request newRequest;
        if (cmd != null) {
            newRequest = encryptRequest(request, cmd);
        } else {
            newRequest = request;
        }
        Response response = chain.proceed(newRequest);
        if (cmd != null) {
            response = decryptResponse(response, cmd);
        }
        return response;
    }

    private Response decryptResponse(Response response, String cmd) throws IOException {
        Response  builder = response;
        if (response.isSuccessful()) {
            ResponseBody body = response.body();

            BufferedSource source = body.source();
            // Buffers the whole body in memory so it can be read as text.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();
            Charset charset = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            // Reads a clone so the original buffer stays unread; if decryption fails the response
            // is returned with its body intact.
            String responseBody = buffer.clone().readString(charset);
            Logger.info("decrypt  cmd11==" + cmd + "    decryptStr==" + responseBody);
            if (null != cmd) {
                try {
                    responseBody = CatEncryptionUtil.decrypt(responseBody, cmd, response.request().url().queryParameter("a"), response.request().url().queryParameter("t"));
                } catch (RuntimeException e) {
                    // Unlike EncryptInterceptor, a RuntimeException from decrypt is caught here
                    // and the received body is kept.
                    Logger.info("decrypt failed cmd==" + cmd + " error==" + e);
                    responseBody = null;
                }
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

    /**
     * Returns the original request when the body is null, empty or encrypts to null. Otherwise the
     * body is replaced through post(), so the rebuilt request is a POST.
     */
    private Request encryptRequest(Request request, String cmd) throws IOException {
        Request newRequest = request;
        RequestBody body = request.body();

        if (body != null) {
            Buffer requestBuffer = new Buffer();
            body.writeTo(requestBuffer);
            // Request text defaults to UTF-8, while the response side defaults to the platform
            // charset.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String string = requestBuffer.readString(charset);
            if (cmd != null) {
                Logger.info("encrypt  cmd==" + cmd + " string==" + string);

                if (string != null && !string.isEmpty()) {
                    String enCodeStr = CatEncryptionUtil.encrypt(string, cmd, request.url().queryParameter("a"), request.url().queryParameter("t"));
                    Logger.info("encrypt  encryptStr==" + enCodeStr);
                    if (enCodeStr != null) {
                        RequestBody requestBody = RequestBody.create(contentType, enCodeStr);
                        newRequest = request.newBuilder()
                                .post(requestBody)
                                .build();
                    }
                }
            }


        }
        return newRequest;
    }

}
