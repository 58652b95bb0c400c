/*
 * Like GenericResponseCallback, except T is itself a ResponseBean subtype handed whole to
 * onSuccess.
 */
package com.velleria.libtalk.api2;

import com.velleria.libtalk.network.bean.ResponseBean;

public interface ResponseCallback<T extends ResponseBean> {
    void onSuccess(T responseBean);
    void onDefeat(String code, String description);

    void onFailure(String error);

}
