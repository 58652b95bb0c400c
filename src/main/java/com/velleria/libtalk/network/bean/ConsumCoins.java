/*
 * Response carrying a user's coin count as an int, with status and description.
 */
package com.velleria.libtalk.network.bean;

public class ConsumCoins {
    public String  status;
    public String  descinfo;
    public String  userid;
    public int  coins;
}
