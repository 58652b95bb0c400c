/*
 * Serializable status and description pair in which status 0 means success; other codes are not
 * interpreted here.
 */
package com.velleria.libtalk.api2;

import java.io.Serializable;

public class Result implements Serializable {
    private int status;

    private String desc;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only status 0 counts as success, and a Result whose status was never set also reports
     * success because int fields default to zero.
     */
    public boolean isSuccess() {
        return this.status == 0;
    }

    @Override
    public String toString() {
        return "Result{" +
                "status=" + status +
                ", descinfo='" + desc + '\'' +
                '}';
    }

    public int getStatus() {
        return status;
    }
}
