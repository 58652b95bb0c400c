/*
 * A read-only holder. id is an int, so a missing id reads as 0 rather than null.
 */
package com.velleria.libtalk.network.bean.word;

/**
 * One sentence-assembly category of getCategoryList.
 */
public class AssemblyCategoryBean {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
