/*
 * A read-only holder with no setters, so id and title keep what the reply supplied, or null when a
 * key is missing.
 */
package com.velleria.libtalk.network.bean.harvard;

/**
 * One course level of getGameLevelList; its title names 初级, 中级 or 高级.
 */
public class GameLevelBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
