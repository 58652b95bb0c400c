/*
 * The same class nests as data, so callers check error_code on the outer object and read pasteImg
 * from data, which may be null.
 */
package com.velleria.libtalk.network.bean;

/**
 * Photo translation result. error_code "0" is success, and data.pasteImg then holds the translated
 * picture as Base64.
 */
public class TranslateInfo {
    public String error_code;
    public String error_msg;
    public TranslateInfo data;
    public String pasteImg;
}
