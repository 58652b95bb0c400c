/*
 * Plain holder of request and tracking values, all null or false until set. Subclasses write the
 * protected fields directly. This class has getters for some fields and setters for others, so
 * appid, token, deviceid, uag and df have neither, and userid, sid, androidid, androididmd5,
 * trackId and debug can be set but not read back through it.
 */
package com.mingyang.common.bean;

/**
 * Request, session and tracking values shared by the app's requests and trackers. The app fills
 * the protected fields in its subclass (RequestConfig) and registers it with AppSession.
 */
public class BaseConfig {

    protected String appid;
    protected String sha1;
    protected String sign;
    protected String token;
    protected String deviceid;
    protected String osid;
    protected String lg;
    protected String version;
    protected String ua;
    protected String uag;
    protected String df;
    /**
     * Written by AppSession.getOaid once Umeng answers, so it is null until then.
     */
    protected String oaid;
    protected String userid;
    protected String sid;
    protected String androidid;
    protected String androididmd5;
    /**
     * AppSession.startTracker creates no tracker while this is null.
     */
    protected String adUrl;
    protected String trackId;
    /**
     * false until setDebug(true) is called.
     */
    protected boolean debug;
    // Order values of the last payment; nothing in this build fills them, so they stay null.
    protected String fee;
    protected String out_trade_no;
    protected String product_id;

    public String getSha1() {
        return sha1;
    }

    public String getSign() {
        return sign;
    }

    public String getOsid() {
        return osid;
    }

    public String getLg() {
        return lg;
    }

    public String getVersion() {
        return version;
    }

    public String getUa() {
        return ua;
    }

    public String getOaid() {
        // May still be null if read before the asynchronous OAID lookup finishes.
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setAndroididmd5(String androididmd5) {
        this.androididmd5 = androididmd5;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        // Setting this after startTracker has returned does not create a tracker; startTracker
        // reads it only when called.
        this.adUrl = adUrl;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getFee() {
        return fee;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getProduct_id() {
        return product_id;
    }
}
