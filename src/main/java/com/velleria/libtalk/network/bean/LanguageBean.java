/*
 * Language entry with codes and names. to, from and language hold further LanguageBean lists, so
 * entries can form a tree of translation directions. Serializable, so nested lists must be too.
 */
package com.velleria.libtalk.network.bean;

import java.io.Serializable;
import java.util.List;

public class LanguageBean implements Serializable {
    public String id;
    public String nation;
    public String code;
    public String en_letter;
    public String cn_letter;
    public String en_nation;
    public String to_code;
    public String from_code;
    public String kind;
    public String text_code;
    public String sort;
    public String type;
    public List<LanguageBean> to;      //对谁翻译
    public List<LanguageBean> from;  //从哪翻译
    public List<LanguageBean> language;
}
