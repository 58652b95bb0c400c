/*
 * Holds a group's sentences. The only mutable state is each sentence's isCompleted, which client
 * code can overwrite through its setter.
 */
package com.velleria.libtalk.network.bean.word;

import java.util.List;

/**
 * Sentences of one group (getSentenceDetail).
 */
public class AssemblyItemDetailBean {
    private List<SentenceDetaliBean> sentenceList;

    public List<SentenceDetaliBean> getSentenceList() {
        return sentenceList;
    }

    /**
     * One sentence: its Chinese text, the English words as a JSON array text, and isCompleted
     * (1 = done; null when the server leaves it out).
     */
    public static class SentenceDetaliBean {
        private int id;
        private String textCn;
        /**
         * Plain text that must be parsed as a JSON array before the words can be used.
         */
        private String wordsJson;
        /**
         * Boxed so a missing value stays null. Comparing it with 1 by unboxing throws
         * NullPointerException on null, so check for null first or use
         * Integer.valueOf(1).equals(value).
         */
        private Integer isCompleted;

        public int getId() {
            return id;
        }

        public String getTextCn() {
            return textCn;
        }

        public String getWordsJson() {
            return wordsJson;
        }

        public Integer getIsCompleted() {
            return isCompleted;
        }

        public void setIsCompleted(Integer isCompleted) {
            this.isCompleted = isCompleted;
        }
    }
}
