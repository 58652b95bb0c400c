/*
 * Payment order response: status and description plus the trade number and other order parameters.
 */
package com.velleria.libtalk.network.bean;

public class AliPayResult {
    public String status;
    public String descinfo;
    public String privatekey;
    public String partnerid;
    public String tradeno;
    public String selleraccount;
    public String notifyurl;
}
