/*
 * Typed getters and setters over SPUtils for the user's VIP status, VIP end time, payment poll
 * count, feedback flag and address, and recharge version. The class holds no state of its own:
 * every call goes straight to SPUtils, so any holder of the instance sees the latest write. Each
 * getter passes the default it returns when the key was never written: "", 0 or false.
 */
package com.velleria.libtalk.manager.config;

import com.velleria.libtalk.utils.SPUtils;

/**
 * The user's membership state and flags, kept in SPUtils. vipStatus "1" is VIP and "-1" none;
 * both values stay "" until the first GetUserRight reply.
 */
public class UserPrefs {
    private static final String KEY_VIP_STATUS = "vip_status";
    private static final String KEY_VIP_END_TIME = "vip_end_time";
    /**
     * Polls after a VIP payment; VipManager resets the same key when the purchase arrives.
     */
    private static final String KEY_CONSUME_NUM = "charge_num";
    private static final String KEY_SHOW_FEEDBACK = "show_feedback";
    private static final String KEY_FEEDBACK_URL = "feedback_url";
    private static final String KEY_RECHARGE_VERSION = "recharge_version";

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, when it initialises this
     * holder class, so no locking is needed.
     */
    private static final class SingletonHolder {
        static final UserPrefs INSTANCE = new UserPrefs();
    }

    public static UserPrefs getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private UserPrefs() {}

    public String getVipStatus() {
        return (String) SPUtils.get(KEY_VIP_STATUS, "");
    }

    public void setVipStatus(String vipStatus) {
        SPUtils.put(KEY_VIP_STATUS, vipStatus);
    }

    public String getVipEndTime() {
        return (String) SPUtils.get(KEY_VIP_END_TIME, "");
    }

    public void setVipEndTime(String vipEndTime) {
        SPUtils.put(KEY_VIP_END_TIME, vipEndTime);
    }

    public int getConsumeNum() {
        // SPUtils.get returns an Object that is cast and unboxed here, so this key must only ever
        // be written as an int; the same holds for the String and boolean keys.
        return (int) SPUtils.get(KEY_CONSUME_NUM, 0);
    }

    public void setConsumeNum(int consumeNum) {
        SPUtils.put(KEY_CONSUME_NUM, consumeNum);
    }

    public boolean isShowFeedBack() {
        return (boolean) SPUtils.get(KEY_SHOW_FEEDBACK, false);
    }

    public void setShowFeedBack(boolean showFeedBack) {
        SPUtils.put(KEY_SHOW_FEEDBACK, showFeedBack);
    }

    /**
     * Address of the last feedback picture uploaded; the uploader sets it before it reports
     * success.
     */
    public String getFeedBackUrl() {
        return (String) SPUtils.get(KEY_FEEDBACK_URL, "");
    }

    public void setFeedBackUrl(String feedBackUrl) {
        SPUtils.put(KEY_FEEDBACK_URL, feedBackUrl);
    }

    public void setRechargeVersion(int rechargeVersion) {
        SPUtils.put(KEY_RECHARGE_VERSION, rechargeVersion);
    }
}
