/*
 * Reports a request outcome: a ResponseBean<T> on success, a code and description, or an error
 * string.
 */
package com.velleria.libtalk.api2;

import com.velleria.libtalk.network.bean.ResponseBean;

public interface GenericResponseCallback<T> {
    void onSuccess(ResponseBean<T> responseBean);
    void onDefeat(String code, String description);

    void onFailure(String error);

}
