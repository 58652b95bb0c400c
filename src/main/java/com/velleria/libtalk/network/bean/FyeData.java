/*
 * Response for a call or translation session: room and signature data, prices and time as Strings,
 * language choices as LanguageBean, and product and country lists.
 */
package com.velleria.libtalk.network.bean;

import java.io.Serializable;
import java.util.List;

public class FyeData implements Serializable {
    public String userSig;
    public String num;
    public String roomId;
    public String telphone;
    public String total_time;
   public String   password;
    public String   status;
    public String  descinfo;
    public String   descInfo;
    public String  translate_platform;
    public String  tel_price;
    public String   translate_price;
    public LanguageBean toLan;
    public LanguageBean fromLan;
    public LanguageBean data_list;
    public List<ChargeInfo> product;
    public List<CountryInfo> nations;
}
