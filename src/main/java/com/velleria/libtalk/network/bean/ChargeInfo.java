/*
 * Purchasable product entry: identifiers, display text, prices, quantity, duration and flags.
 * Every field is a String, so callers parse prices and counts themselves, and a missing value
 * stays null.
 */
package com.velleria.libtalk.network.bean;

public class ChargeInfo {
    public String productid;
    public String productname;
    public String productimg;
    public String title;
    public String subtitle;
    public String firstpromoteprice;
    public String orginalprice;
    public String  realprice;
    public String quantity;
    public String  duration;
    public String note;
    public String alias;
    public String  producttype;
    public String  issubscribe;
    public String  sellquantity;
    public String  sort;
    public String   id;
    public String  isview;
}
