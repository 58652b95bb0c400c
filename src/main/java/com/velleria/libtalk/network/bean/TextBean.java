/*
 * A plain holder whose three constructors each fill a different subset of fields. Fields a
 * constructor skips keep the Java defaults: null, 0 or false.
 */
package com.velleria.libtalk.network.bean;

/**
 * A labelled option for lists and tabs: title, optional text, a type code, an icon resource id and
 * a selected flag.
 */
public class TextBean {
    public String title;
    public String text;
    public int type;
    public int imgId;
    public boolean selected;

    public TextBean(String title, int type, boolean selected) {
        this.title = title;
        this.type = type;
        this.selected = selected;
    }

    public TextBean(String title, String text, int type, int imgId) {
        this.title = title;
        this.text = text;
        this.type = type;
        this.imgId = imgId;
    }

    /**
     * Leaves text null and selected false, so a bean built here reads as unselected.
     */
    public TextBean(int type, String title, int imgId) {
        this.type = type;
        this.title = title;
        this.imgId = imgId;
    }
}
