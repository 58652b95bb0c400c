/*
 * A plain holder whose public fields the caller sets directly; any field left unassigned stays
 * null.
 */
package com.velleria.libtalk.network.bean;

/**
 * Third-party login parameters handed to LoginManager: authtype "WX" or "SMS", unionid, openid
 * (not sent for SMS), name, photo and sex.
 */
public class ParamsInfos {
    public String authtype;
    public String unionid;
    public String openid;
    public String name;
    public String photo;
    public String sex;
}
