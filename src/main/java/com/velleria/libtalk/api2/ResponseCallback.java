package com.velleria.libtalk.api2;

import com.velleria.libtalk.network.bean.ResponseBean;

public interface ResponseCallback {
    void onSuccess(ResponseBean responseBean);
    void onDefeat(String code, String description);

    void onFailure(String error);

}
