package com.velleria.libtalk.api2;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

import com.mingyang.common.util.CmdCipherUtils;

import oo.O0O00ooo;
import oo.O0u3007888O;
import oo.Oo80O;
import oo.Ooo0;
import oo.oO8OO0;
import oo.u3007u3007u3007o8oo8O;
import toolkit.logging.core.Logger;

/**
 * Same flow as EncryptInterceptor but using CmdCipherUtils. Here cmd is a local, derived fresh for
 * each request.
 */
public class CmdCryptoInterceptor implements u3007u3007u3007o8oo8O {
    @Override
    public O0u3007888O intercept(u3007u3007u3007o8oo8O.Oo0 chain) throws IOException {
        Ooo0 request = chain.〇0〇oO08();
        String cmd = null;
        String path = request.〇o08〇8888().toString();

        Logger.info("Url path: " + path);
        // cmd is the text between the first "c=" and the next "&", so "...?c=17601&v=9.1" gives
        // "17601". A URL ending in "c=" yields no second element, because split drops trailing
        // empty strings, so the request passes through unencrypted.
        String[] split = path.split("c=");
        if (split.length > 1) {
            cmd = split[1];
            if (cmd != null && !cmd.isEmpty()) {
                int len = cmd.indexOf('&');
                if (len > 0) {
                    cmd = cmd.substring(0, len);
                }
            } else {
                cmd = null;
            }
        }

        Logger.info("cmd: " + cmd);
        Ooo0 newRequest;
        if (cmd != null) {
            newRequest = encryptRequest(request, cmd);
        } else {
            newRequest = request;
        }
        O0u3007888O response = chain.O〇Oo〇0O00(newRequest);
        if (cmd != null) {
            response = decryptResponse(response, cmd);
        }
        oO8OO0 body = response.O8();
        return response;
    }

    private O0u3007888O decryptResponse(O0u3007888O response, String cmd) throws IOException {
        O0u3007888O  builder = response;
        if (response.〇o000Oo()) {
            oO8OO0 body = response.O8();

            BufferedSource source = body.source();
            // Buffers the entire body. The clone below reads a copy, leaving the source readable
            // for the rebuilt response.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();
            // Falls back to the platform default charset when the content type names none. The
            // request side falls back to UTF-8 instead.
            Charset charset = Charset.defaultCharset();
            Oo80O contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.O〇Oo〇0O00(charset);
            }
            String responseBody = buffer.clone().readString(charset);
            Logger.info("decrypt  cmd11==" + cmd + "    decryptStr==" + responseBody);
            if (null != cmd) {
                responseBody = CmdCipherUtils.decrypt(responseBody, cmd);
            }
            Logger.info("cmd22==" + cmd + "  decryptStr==" + responseBody);
            // A null result from decrypt keeps the original response.
            if (responseBody != null) {
                oO8OO0 decodeBody = oO8OO0.create(contentType, responseBody);
                builder = response.oO88ooO()
                        .〇0〇oO08(decodeBody)
                        .o8〇0〇();
            }

        }
        return builder;
    }

    private Ooo0 encryptRequest(Ooo0 request, String cmd) throws IOException {
        Ooo0 newRequest = request;
        O0O00ooo body = request.O〇Oo〇0O00();

        if (body != null) {
            Buffer requestBuffer = new Buffer();
            body.writeTo(requestBuffer);
            Charset charset = Charset.forName("UTF-8");
            Oo80O contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.O〇Oo〇0O00(charset);
            }
            String string = requestBuffer.readString(charset);
            if (cmd != null) {
                Logger.info("encrypt  cmd==" + cmd + " string==" + string);

                // An empty body text or a null encryption result leaves the original request
                // untouched.
                if (string != null && !string.isEmpty()) {
                    String enCodeStr = CmdCipherUtils.encrypt(string, cmd);
                    Logger.info("encrypt  encryptStr==" + enCodeStr);
                    if (enCodeStr != null) {
                        O0O00ooo requestBody = O0O00ooo.create(contentType, enCodeStr);
                        newRequest = request.〇o0008()
                                .O8〇〇O8OO(requestBody)
                                .〇0〇oO08();
                    }
                }
            }


        }
        return newRequest;
    }

}
