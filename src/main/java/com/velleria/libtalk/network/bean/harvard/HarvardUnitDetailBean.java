/*
 * A read-only unit holder whose lessonList is null, not empty, when the reply has no lessons key.
 * Callers must check for null before iterating it.
 */
package com.velleria.libtalk.network.bean.harvard;

import java.util.List;

/**
 * One unit of getUnitList with its lessons.
 */
public class HarvardUnitDetailBean {
    private String title;
    private String subtitle;
    private List<HarvardLessonBean> lessonList;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<HarvardLessonBean> getLessonList() {
        return lessonList;
    }
}
