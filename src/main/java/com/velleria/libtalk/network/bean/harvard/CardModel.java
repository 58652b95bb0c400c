/*
 * An immutable holder: all three fields are final and set once by the constructor, so changing a
 * card means creating a new instance.
 */
package com.velleria.libtalk.network.bean.harvard;

/**
 * One level card of the scenario-course banner: a local image resource, the level title and the
 * level id the unit list is requested with.
 */
public class CardModel {
    private final int imageResId;
    private final String title;
    private final String id;

    /**
     * No argument is checked, so a null title or id is stored as given.
     */
    public CardModel(int imageResId, String title, String id) {
        this.imageResId = imageResId;
        this.title = title;
        this.id = id;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
