package com.velleria.libtalk.api2;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import oo.O0u3007888O;
import oo.Ooo0;
import oo.u3007u3007u3007o8oo8O;

public class HeaderInterceptor implements u3007u3007u3007o8oo8O {

    private Map<String, String> headers;

    @Override
    public O0u3007888O intercept(u3007u3007u3007o8oo8O.Oo0 chain) throws IOException {
        Ooo0 request = chain.〇0〇oO08();
        Ooo0.Oo0 builder = request.〇o0008();

        if (null != headers && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                builder.Oo0(headerKey, headers.get(headerKey)).〇0〇oO08();
            }
        }

        request = builder.〇0〇oO08();

        return chain.O〇Oo〇0O00(request);
    }
}
