/*
 * Process-wide holder for recharge option lists and the VIP check: a lazily created singleton
 * keeps the saved charge list, and the enable check reads the VIP status from UserPrefs each time
 * it is called.
 */
package com.velleria.libtalk.manager;

import com.velleria.libtalk.manager.config.UserPrefs;
import com.velleria.libtalk.network.bean.ChargeInfo;
import com.mingyang.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChargeManager {
    private static final String CHARGE_KEY = "charge";
    private static ChargeManager instance;

    private int payType = 0;
    private int pendingCount = 0;
    private String chargeToken;
    private List<ChargeInfo> chargeList = new ArrayList<>();
    private List<ChargeInfo> visibleCharges = new ArrayList<>();
    private List<ChargeInfo> historyCharges = new ArrayList<>();


    public static ChargeManager getInstance() {
        if (instance == null) {
            synchronized (ChargeManager.class) {
                if (instance == null) {
                    instance = new ChargeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the held list by reference and stores the current payType value as the recharge
     * version in UserPrefs.
     */
    public void saveChargeList(List<ChargeInfo> list) {
        this.chargeList = list;
        UserPrefs.getInstance().setRechargeVersion(payType);
    }

    public List<ChargeInfo> getVisibleCharges() {
        return visibleCharges;
    }


    /**
     * True only when the stored VIP status is exactly "1"; a null or empty status gives false.
     */
    public boolean isChargeEnabled() {
        String vipStatus = UserPrefs.getInstance().getVipStatus();
        return !StringUtils.isEmpty(vipStatus) && "1".equals(vipStatus);
    }

}
