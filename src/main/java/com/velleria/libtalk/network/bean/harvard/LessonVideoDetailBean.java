/*
 * A read-only holder for one sentence clip. videoUrl and both texts stay null when the reply omits
 * them, since the class has no setters or defaults.
 */
package com.velleria.libtalk.network.bean.harvard;

/**
 * One video sentence of getVideoDetail: the clip and its English and Chinese text.
 */
public class LessonVideoDetailBean {
    private String textEn;
    private String textCn;
    private String videoUrl;

    public String getTextEn() {
        return textEn;
    }

    public String getTextCn() {
        return textCn;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
