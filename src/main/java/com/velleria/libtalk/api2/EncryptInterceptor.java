package com.velleria.libtalk.api2;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

import com.mingyang.common.util.CipherUtils;

import oo.O0O00ooo;
import oo.O0u3007888O;
import oo.Oo80O;
import oo.Ooo0;
import oo.oO8OO0;
import oo.u3007u3007u3007o8oo8O;
import toolkit.logging.core.Logger;

/**
 * Encrypts request bodies and decrypts responses with CipherUtils, keyed by a code taken from the
 * URL query. Requests without that code pass through unchanged.
 */
public class EncryptInterceptor implements u3007u3007u3007o8oo8O {
    String cmd = null;

    @Override
    public O0u3007888O intercept(u3007u3007u3007o8oo8O.Oo0 chain) throws IOException {
        Ooo0 request = chain.〇0〇oO08();
        Logger.info("Url url: " + request.〇o08〇8888());
        // Takes the last four characters of the first query segment containing "c=", so "c=1234"
        // gives "1234". A matching segment shorter than four characters makes substring throw.
        String[] split = request.〇o08〇8888().oO0o8〇8().split("&");
        for (String s : split) {
            Logger.info("s: " + s);
            if (s.contains("c=")) {
                cmd = s.substring(s.length() - 4, s.length());
                break;
            }

        }
        Logger.info("Url cmd: " + cmd);
        Ooo0 newRequest;
        if (cmd != null) {
            newRequest = encryptRequest(request);
        } else {
            newRequest = request;
        }
        O0u3007888O response = chain.O〇Oo〇0O00(newRequest);
        if (cmd != null) {
            response = decryptResponse(response);
        }
        oO8OO0 body = response.O8();
        return response;
    }

    // 解密返回数据
    private O0u3007888O decryptResponse(O0u3007888O response) throws IOException {
        O0u3007888O  builder = response;
        // Only decrypts when response.〇o000Oo() is true. Any other response is returned as
        // received.
        if (response.〇o000Oo()) {
            oO8OO0 body = response.O8();

            BufferedSource source = body.source();
            // Loads the whole body into the buffer. clone() reads a copy, so the original source
            // stays unconsumed.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();
            Charset charset = Charset.defaultCharset();
            Oo80O contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.O〇Oo〇0O00(charset);
            }
            String responseBody = buffer.clone().readString(charset);
            Logger.info("decrypt  cmd11==" + cmd + "    decryptStr==" + responseBody);
            if (null != cmd) {
                responseBody = CipherUtils.decrypt(responseBody, cmd);
            }
            Logger.info("cmd22==" + cmd + "  decryptStr==" + responseBody);
            // If decryption returns null, the original response is returned as is.
            if (responseBody != null) {
                oO8OO0 decodeBody = oO8OO0.create(contentType, responseBody);
                builder = response.oO88ooO()
                        .〇0〇oO08(decodeBody)
                        .o8〇0〇();
            }

        }
        return builder;
    }

    // 加密请求
    private Ooo0 encryptRequest(Ooo0 request) throws IOException {
        Ooo0 newRequest = request;
        O0O00ooo body = request.O〇Oo〇0O00();
        if (body != null) {
            Buffer requestBuffer = new Buffer();
            body.writeTo(requestBuffer);
            // Charset defaults to UTF-8 unless the content type names one. The encrypted body
            // keeps the original content type.
            Charset charset = Charset.forName("UTF-8");
            Oo80O contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.O〇Oo〇0O00(charset);
            }
            String string = requestBuffer.readString(charset);
            Logger.info("encrypt  cmd==" + cmd + " string==" + string);
            O0O00ooo requestBody = O0O00ooo.create(contentType, CipherUtils.encrypt(string, cmd));
            newRequest = request.〇o0008()
                    .O8〇〇O8OO(requestBody).〇0〇oO08();
        }
        return newRequest;
    }


}
