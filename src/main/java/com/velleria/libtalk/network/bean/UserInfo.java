/*
 * Holds account, profile and sign-in fields with two checks. isGuest reads guestid and isValid
 * reads userid, and both treat null and empty alike through TextUtils.isEmpty.
 */
package com.velleria.libtalk.network.bean;

import android.text.TextUtils;

/**
 * The logged-in user, kept by UserInfoStore. A registered account has guestid "0"; a guest keeps
 * the guest id the server gave it. auth* hold how the user signed in.
 */
public class UserInfo {
    public String userid;
    public String sid;
    public String name;
    public String photo;
    public int sex;
    public String telephone;
    public String email;
    public String qq;
    public String weixin;
    public String guestid;
    public String usercode;
    public String deviceId;
    public boolean isFirstLogin;
    public String authType;
    public String authName;
    public String authPassword;
    public String authOpenid;
    public String authUnionid;

    public String getUserid() {
        return userid;
    }

    /**
     * A guest holds a guest id other than "0".
     */
    public boolean isGuest() {
        // For example, null, empty or "0" give false, and any other id, such as "g1", gives true.
        return !TextUtils.isEmpty(guestid) && !"0".equals(guestid);
    }

    /**
     * Valid once the server has given it a user id.
     */
    public boolean isValid() {
        // An empty string counts as no id, the same as null.
        return !TextUtils.isEmpty(userid);
    }
}
