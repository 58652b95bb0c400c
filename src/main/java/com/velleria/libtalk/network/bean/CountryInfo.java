/*
 * Country entry with Chinese and English names and letters, plus a dialling prefix.
 */
package com.velleria.libtalk.network.bean;

public class CountryInfo {
    public String cn_nation;
    public String cn_letter;
    public String en_nation;
    public String en_letter;
    public String prefix; //前缀如+861
}
