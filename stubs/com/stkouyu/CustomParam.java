// Stand-in for the SpeechTech (声通) evaluation SDK's custom request parameter (com.stkouyu): a
// key/value pair sent with the evaluation request.
package com.stkouyu;

public class CustomParam {
    private final String key;
    private final String value;

    public CustomParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
