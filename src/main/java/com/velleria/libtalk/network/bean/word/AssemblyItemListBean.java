/*
 * A read-only holder. Splitting tags on "，" turns "a，b" into two tags, while an ASCII comma is not
 * a separator and stays inside one tag.
 */
package com.velleria.libtalk.network.bean.word;

/**
 * One sentence group of getGroupList. tags is one text separated by the full-width comma "，".
 */
public class AssemblyItemListBean {
    private int id;
    private String title;
    private String coverUrl;
    private String tags;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTags() {
        return tags;
    }
}
