/*
 * Holds an overall score, a pronunciation score, a recorded audio address, spelling and phonetic
 * text, and a list of items. Each item pairs a phonetic with its own score, description and voice
 * value. It is a plain holder with no logic and is not Parcelable.
 */
package com.velleria.libtalk.network.bean.word;

import java.util.List;

public class WordEvalBean {

    private int overall;
    private String phonetic;
    /**
     * Null until set; each item carries its own score apart from overall, and nothing here derives
     * one score from another.
     */
    private List<PhoneticItem> phoneticlist;
    private int pronunciation;
    /**
     * Typed as Object, so it holds a value of any type; callers must check the runtime type before
     * casting.
     */
    private Object readtype;
    private String recordAudioUrl;
    private String spell;

    public int getOverall() {
        return overall;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public List<PhoneticItem> getPhoneticlist() {
        return phoneticlist;
    }

    public int getPronunciation() {
        return pronunciation;
    }

    public Object getReadtype() {
        return readtype;
    }

    public String getRecordAudioUrl() {
        return recordAudioUrl;
    }

    public String getSpell() {
        return spell;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public void setPhoneticlist(List<PhoneticItem> phoneticlist) {
        this.phoneticlist = phoneticlist;
    }

    public void setPronunciation(int pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setReadtype(Object readtype) {
        this.readtype = readtype;
    }

    public void setRecordAudioUrl(String recordAudioUrl) {
        this.recordAudioUrl = recordAudioUrl;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    /**
     * One entry of phoneticlist, with no link back to its parent or to the parent's phonetic
     * string.
     */
    public static class PhoneticItem {
        private String description;
        private String phonetic;
        private int score;
        private String voice;

        public String getDescription() {
            return description;
        }

        public String getPhonetic() {
            return phonetic;
        }

        public int getScore() {
            return score;
        }

        public String getVoice() {
            return voice;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPhonetic(String phonetic) {
            this.phonetic = phonetic;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }
    }
}
