/*
 * Runtime exception carrying a numeric code alongside its message, read back through getCode.
 */
package com.velleria.libtalk.api2;

public class ApiException extends RuntimeException {
    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
