// Stand-in for the Aliyun phone-number authentication SDK's log reporter (com.mobile.auth.gatewayauth):
// nothing is logged or reported.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    public void setLoggerEnable(boolean enable) {
    }
}
