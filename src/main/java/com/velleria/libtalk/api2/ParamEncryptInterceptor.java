/*
 * Reads c, v, a and t from the request URL and uses c, a and t as the CatEncryptionUtil inputs for
 * the outgoing body. intercept collects the values, encryptBody replaces the body, and
 * chain.proceed sends the result. A request without a body is sent unchanged.
 */
package com.velleria.libtalk.api2;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Interceptor;
import logging.core.util.Logger;

/**
 * Encrypts the request body with CatEncryptionUtil using the URL's a, c and t values. The response is
 * returned without decryption.
 */
public class ParamEncryptInterceptor implements Interceptor {
    private static final String TAG = "DataEncryptInterceptorV9";


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().toString();

        Logger.debug("Url path: " + request.url());
        // split always has at least one element; split[0] is the URL text before the first "c="
        // and is later passed to encryptBody as url.
        String[] split = path.split("c=");
        String[] v = path.split("v=");

        String c = null;
        String v1 = null;

        // Each value first tries request.url().queryParameter(name) and, if that is empty, falls
        // back to the raw text after "name=" up to "&". A key absent from the path leaves the
        // value null.
        if (split.length > 1) {
            String tempC = request.url().queryParameter("c");
            if (com.mingyang.common.util.StringUtils.isEmpty(tempC)) {
                tempC = beforeAmpersand(split[1]);
            }
            c = tempC;
        }
        if (v.length > 1) {
            String tempV1 = request.url().queryParameter("v");
            if (com.mingyang.common.util.StringUtils.isEmpty(tempV1)) {
                tempV1 = beforeAmpersand(v[1]);
            }
            v1 = tempV1;
        }

        String a = null;
        String c1 = null;
        String t = null;

        // The raw match is on text, not on a parameter name, so "a=" also matches inside a longer
        // key or the path.
        String[] a1 = path.split("a=");
        String[] c2 = path.split("c=");
        String[] t1 = path.split("t=");

        if (a1.length > 1) {
            String aT = request.url().queryParameter("a");
            if (com.mingyang.common.util.StringUtils.isEmpty(aT)) {
                aT = beforeAmpersand(a1[1]);
            }
            a = aT;
        }
        // c1 ends up equal to c, since both are built the same way from the same split.
        if (c2.length > 1) {
            String cT = request.url().queryParameter("c");
            if (com.mingyang.common.util.StringUtils.isEmpty(cT)) {
                cT = beforeAmpersand(c2[1]);
            }
            c1 = cT;
        }

        if (t1.length > 1) {
            String tempT = request.url().queryParameter("t");
            if (com.mingyang.common.util.StringUtils.isEmpty(tempT)) {
                tempT = beforeAmpersand(t1[1]);
            }
            t = tempT;
        }
        // Argument order matters: c1 goes to encryptBody's c and is the encryption input, c goes
        // to cmd and is only logged, and split[0] goes to url.
        Request newRequest = encryptBody(request, a, c1, t,c,split[0]);
        Logger.info("cmd: " + c + "----" + newRequest.url());
        Response response = chain.proceed(newRequest);
        return response;
    }

    /**
     * Returns the text before the first &, e.g. "17601&a=x" gives "17601". A null input, or one
     * made only of & characters for which split returns an empty array, is caught and gives "".
     */
    public String beforeAmpersand(String input) {
        try {
            return input.split("&")[0];
        }catch (Exception e){
            return "";
        }

    }



    private Request encryptBody(Request request, String a, String c, String t,String cmd,String url) throws IOException {

        Request newRequest = request;
        RequestBody body = request.body();
        // Without a body the request is returned as is; otherwise the body text, read as UTF-8
        // unless its content type names a charset, is encrypted and sent through post(), making
        // the request a POST.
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
            String encrypted = CatEncryptionUtil.encrypt(string, c, a, t);
            RequestBody requestBody = RequestBody.create(contentType, encrypted);
            newRequest = request.newBuilder()
                    .post(requestBody)
                    .build();
        }

        return newRequest;
    }

}
