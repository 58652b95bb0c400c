/*
 * Area entry with a code, names per locale, and a nested list of languages.
 */
package com.velleria.libtalk.network.bean;

import java.util.List;

public class AreasInfo {
    public int code;
    public String zh,tw,en,locale,language_bd,language;
    public List<AreasInfo>   languages;
}
