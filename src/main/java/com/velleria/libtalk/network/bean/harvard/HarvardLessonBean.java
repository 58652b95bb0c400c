/*
 * A read-only lesson row. With no setters, every field keeps the value from the reply.
 */
package com.velleria.libtalk.network.bean.harvard;

/**
 * One lesson of a unit. status 1 = in progress, 2 = finished (then score and time are shown).
 */
public class HarvardLessonBean {
    private String id;
    private String title;
    private String subtitle;
    private String coverUrl;
    /**
     * 0 is the int default, so a reply without a status reads as neither in progress nor finished.
     */
    private int status;
    /**
     * score and time are kept as text, so no number formatting happens here.
     */
    private String score;
    private String time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }
}
