/*
 * Mutable holder for one coupon option: the name comes from the constructor, the text, counts,
 * selection and role list are open fields, and CouponInfos is reached only through its accessors.
 */
package com.velleria.libtalk.common;

import com.velleria.libtalk.network.bean.CouponInfos;
import com.velleria.libtalk.network.bean.word.GetRoleListBean;

public class CouponState {
    public CouponState(String name) {
        this.name = name;
    }

    public String name;
    public boolean selected;
    public String desc;
    public String couponText;
    public int total;
    public int index;
    public GetRoleListBean roleList;
    private CouponInfos couponInfos;

    public CouponInfos getCouponInfos() {
        return couponInfos;
    }

    public void setCouponInfos(CouponInfos couponInfos) {
        this.couponInfos = couponInfos;
    }
}
