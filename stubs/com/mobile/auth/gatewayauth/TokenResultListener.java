// Stand-in for the Aliyun phone-number authentication SDK's result listener
// (com.mobile.auth.gatewayauth): both answers carry a TokenRet as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
