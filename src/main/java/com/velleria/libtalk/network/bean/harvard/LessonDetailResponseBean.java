/*
 * A read-only tree for one lesson overview: the outer object groups a Detail, a ModuleStatus and a
 * list of CoreExpressionBean. LessonPromptBean is a separate reply type that is only nested here
 * and held by no field. No class has setters, so every value comes from the reply, and absent keys
 * leave null, 0 or false. CoreExpressionBean is also the element type of WebSocketInfo.goals, so
 * changing its fields affects the chat frames too.
 */
package com.velleria.libtalk.network.bean.harvard;

import java.util.List;

/**
 * Lesson overview of getOverview: the lesson detail, how far the user got (video, practice,
 * report) and the core expressions to practise.
 */
public class LessonDetailResponseBean {
    /**
     * getDetail and getModuleStatus return null when the reply lacks these keys, so check them
     * before reading their members.
     */
    private Detail detail;
    private ModuleStatus moduleStatus;
    private List<CoreExpressionBean> coreExpressions;

    public Detail getDetail() {
        return detail;
    }

    public ModuleStatus getModuleStatus() {
        return moduleStatus;
    }

    public List<CoreExpressionBean> getCoreExpressions() {
        return coreExpressions;
    }

    public static class Detail {
        /**
         * id is an int here, while HarvardLessonBean keeps its id as a String.
         */
        private int id;
        private String title;
        private String subtitle;
        private String pic;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class ModuleStatus {
        private boolean videoCompleted;
        private boolean practiceCompleted;
        private boolean reportCompleted;
        private String reportId;
        /**
         * score is an int here but a String in HarvardLessonBean. A missing score reads as 0,
         * which looks the same as a real zero.
         */
        private int score;
        private String time;

        public boolean isVideoCompleted() {
            return videoCompleted;
        }

        public boolean isPracticeCompleted() {
            return practiceCompleted;
        }

        public boolean isReportCompleted() {
            return reportCompleted;
        }

        public String getReportId() {
            return reportId;
        }

        public int getScore() {
            return score;
        }

        public String getTime() {
            return time;
        }
    }

    /**
     * A core expression: English text, Chinese text, an optional description, its audio and
     * whether the user has used it in the role-play.
     */
    public static class CoreExpressionBean {
        private String textEn;
        private String textCn;
        private String desc;
        private String audioUrl;
        /**
         * Defaults to false when the reply leaves it out, which reads as not yet used.
         */
        private boolean completed;

        public String getTextEn() {
            return textEn;
        }

        public String getTextCn() {
            return textCn;
        }

        public String getDesc() {
            return desc;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public boolean isCompleted() {
            return completed;
        }
    }

    /**
     * Role-play task of getPrompt, in Chinese and English.
     */
    public static class LessonPromptBean {
        /**
         * The two texts are independent fields, and either one is null if the reply leaves it out.
         */
        private String infoCn;
        private String infoEn;

        public String getInfoCn() {
            return infoCn;
        }

        public String getInfoEn() {
            return infoEn;
        }
    }
}
