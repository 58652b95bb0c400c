/*
 * Receives an HTTP result as a string map, or a failure message.
 */
package com.velleria.libtalk.callback;

import java.util.HashMap;

public interface HttpCallback {
    void onResponse(HashMap<String,String> hashMap);
    void onFailure(String error);

}
