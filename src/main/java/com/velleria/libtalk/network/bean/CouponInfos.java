/*
 * Coupon entry tying a price and validity times to an app id and a product id.
 */
package com.velleria.libtalk.network.bean;

public class CouponInfos {
    public String desc;
    public String start_time;
    public String end_time;
    public String endtime;
    public String appid;
    public String price;
    public String coupoid;
    public String productid;
}
