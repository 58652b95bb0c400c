package com.velleria.libtalk.api2;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;

import oo.O0O00ooo;
import oo.O0u3007888O;
import oo.Oo80O;
import oo.Ooo0;
import oo.oO8OO0;
import oo.u3007u3007u3007o8oo8O;
import toolkit.crypto.param.cipher.impl.ParamCipher;
import toolkit.logging.core.Logger;

/**
 * Encrypts the request body with ParamCipher using the URL's a, c and t values. The response is
 * returned without decryption.
 */
public class ParamEncryptInterceptor implements u3007u3007u3007o8oo8O {
    private static final String TAG = "DataEncryptInterceptorV9";


    @Override
    public O0u3007888O intercept(u3007u3007u3007o8oo8O.Oo0 chain) throws IOException {
        Ooo0 request = chain.〇0〇oO08();
        String path = request.〇o08〇8888().toString();

        Logger.debug("Url path: " + request.〇o08〇8888());
        String[] split = path.split("c=");
        String[] v = path.split("v=");

        String c = null;
        String v1 = null;

        // Each value first tries request.〇o08〇8888().o88o0o〇0(name) and, if that is empty, falls
        // back to the raw text after "name=" up to "&". A key absent from the path leaves the
        // value null.
        if (split.length > 1) {
            String tempC = request.〇o08〇8888().o88o0o〇0("c");
            if (com.mingyang.common.util.StringUtils.isEmpty(tempC)) {
                tempC = beforeAmpersand(split[1]);
            }
            c = tempC;
        }
        if (v.length > 1) {
            String tempV1 = request.〇o08〇8888().o88o0o〇0("v");
            if (com.mingyang.common.util.StringUtils.isEmpty(tempV1)) {
                tempV1 = beforeAmpersand(v[1]);
            }
            v1 = tempV1;
        }

        String a = null;
        String c1 = null;
        String t = null;

        // These splits only check that "a=", "c=" or "t=" appears somewhere in the path, so a key
        // such as "at=" also satisfies the t test.
        String[] a1 = path.split("a=");
        String[] c2 = path.split("c=");
        String[] t1 = path.split("t=");

        if (a1.length > 1) {
            String aT = request.〇o08〇8888().o88o0o〇0("a");
            if (com.mingyang.common.util.StringUtils.isEmpty(aT)) {
                aT = beforeAmpersand(a1[1]);
            }
            a = aT;
        }
        if (c2.length > 1) {
            String cT = request.〇o08〇8888().o88o0o〇0("c");
            if (com.mingyang.common.util.StringUtils.isEmpty(cT)) {
                cT = beforeAmpersand(c2[1]);
            }
            c1 = cT;
        }

        if (t1.length > 1) {
            String tempT = request.〇o08〇8888().o88o0o〇0("t");
            if (com.mingyang.common.util.StringUtils.isEmpty(tempT)) {
                tempT = beforeAmpersand(t1[1]);
            }
            t = tempT;
        }
        Ooo0 newRequest = encryptBody(request, a, c1, t,c,split[0]);
        Logger.info("cmd: " + c + "----" + newRequest.〇o08〇8888());
        O0u3007888O response = chain.O〇Oo〇0O00(newRequest);
        oO8OO0 body = response.O8();
        return response;
    }

    /**
     * Returns the text before the first "&", e.g. "17601&v=9.1" gives "17601". A null input makes
     * split throw and yields "".
     */
    public String beforeAmpersand(String input) {
        try {
            return input.split("&")[0];
        }catch (Exception e){
            return "";
        }

    }



    private Ooo0 encryptBody(Ooo0 request, String a, String c, String t,String cmd,String url) throws IOException {

        Ooo0 newRequest = request;
        O0O00ooo body = request.O〇Oo〇0O00();
        // A request without a body is sent unchanged. Otherwise the content type is kept, and the
        // charset defaults to UTF-8 unless the content type names one.
        if (body != null) {
            Buffer requestBuffer = new Buffer();
            body.writeTo(requestBuffer);
            Charset charset = Charset.forName("UTF-8");
            Oo80O contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.O〇Oo〇0O00(charset);
            }
            String string = requestBuffer.readString(charset);
            Logger.info("encrypt  cmd==" + cmd + " string==" + string);
            String encrypted = ParamCipher.encrypt(string, c, a, t);
            O0O00ooo requestBody = O0O00ooo.create(contentType, encrypted);
            newRequest = request.〇o0008()
                    .O8〇〇O8OO(requestBody)
                    .〇0〇oO08();
        }

        return newRequest;
    }

}
