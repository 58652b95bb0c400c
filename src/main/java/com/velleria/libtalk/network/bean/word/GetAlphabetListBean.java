/*
 * A read-only letter holder. Its keys match WordDataManager's bundled list, so renaming a field
 * here makes the two sources differ.
 */
package com.velleria.libtalk.network.bean.word;

/**
 * One letter of getAlphabetList, with the same keys as WordDataManager's bundled list.
 */
public class GetAlphabetListBean {
    private String letter;
    private String lowerLetter;
    private String phonetic;
    private String ukAudio;

    public String getLetter() {
        return letter;
    }

    public String getLowerLetter() {
        return lowerLetter;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getUkAudio() {
        return ukAudio;
    }
}
