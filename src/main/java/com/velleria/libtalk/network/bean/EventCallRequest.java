/*
 * Event report body: a command name, a base block of client identity fields and a map of event
 * parameters. Each new instance starts with an empty cmd, a fresh BaseInfo and an empty HashMap.
 * getParam returns the live map, so callers add parameters in place, while the setters replace the
 * whole object.
 */
package com.velleria.libtalk.network.bean;

import com.velleria.libtalk.BaseApplication;

import java.util.HashMap;

public class EventCallRequest {
    public static class BaseInfo {
        public String userid;
        public String model;
        public String ua;
        public String lg;
        public String osid;
        public String deviceid;
        public String sid;
        public String adtrackerid;
        public String version;
        public String pid;
        public String df;
        public String unionid;
        /**
         * Filled each time a BaseInfo is constructed, so creating an EventCallRequest calls into
         * BaseApplication.
         */
        public String thirduid = BaseApplication.getInstance().getThirdUid();
        public String installfrom = BaseApplication.getInstance().getInstallerPackage();
        public String oaid;
    }

    private String cmd = "";//事件名称
    private BaseInfo base = new BaseInfo();
    private HashMap<String , Object> param = new HashMap<>();//事件参数

    public EventCallRequest(){}


    public BaseInfo getBase() {
        return base;
    }

    public String getCmd() {
        return cmd;
    }

    public HashMap<String, Object> getParam() {
        return param;
    }

    public void setBase(BaseInfo base) {
        this.base = base;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setParam(HashMap<String, Object> param) {
        this.param = param;
    }
}
