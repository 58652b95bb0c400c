/*
 * Adds every entry of the headers map to each outgoing request, then passes the rebuilt request
 * down the chain; a null or empty map leaves the headers unchanged.
 */
package com.velleria.libtalk.api2;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.Request;
import okhttp3.Interceptor;

public class HeaderInterceptor implements Interceptor {

    private Map<String, String> headers;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        if (null != headers && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                // addHeader appends, so a header already on the request with the same name stays
                // beside the new value.
                builder.addHeader(headerKey, headers.get(headerKey)).build();
            }
        }

        request = builder.build();

        return chain.proceed(request);
    }
}
