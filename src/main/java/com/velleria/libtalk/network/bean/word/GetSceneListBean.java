/*
 * One page wraps a list of Record. Record is Serializable, so a whole scene can be passed as an
 * Intent extra. It has setters for id, name, tag, type and target, so client code can build or
 * edit a scene, while the English name, description, image, AI role and sentence are read-only.
 */
package com.velleria.libtalk.network.bean.word;

import java.io.Serializable;
import java.util.List;

/**
 * One page of getSceneList.
 */
public class GetSceneListBean {
    /**
     * Null when the page has no records key, not an empty list.
     */
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    /**
     * One scene. sceneType "sc_05" marks the user's own scenes.
     */
    public static class Record implements Serializable {
        private String id;
        private String sceneName;
        private String sceneNameEn;
        private String sceneDescription;
        private String sceneImg;
        private String sceneTag;
        /**
         * Compare with "sc_05".equals(sceneType), so that a null type gives false rather than an
         * exception.
         */
        private String sceneType;
        private String target;
        private String aiRole;
        private String sentence;

        public String getId() {
            return id;
        }

        /**
         * The setters store what they get without any check, null included.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getSceneNameEn() {
            return sceneNameEn;
        }

        public String getSceneDescription() {
            return sceneDescription;
        }

        public String getSceneImg() {
            return sceneImg;
        }

        public String getSceneTag() {
            return sceneTag;
        }

        public void setSceneTag(String sceneTag) {
            this.sceneTag = sceneTag;
        }

        public String getSceneType() {
            return sceneType;
        }

        public void setSceneType(String sceneType) {
            this.sceneType = sceneType;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getAiRole() {
            return aiRole;
        }

        public String getSentence() {
            return sentence;
        }
    }
}
