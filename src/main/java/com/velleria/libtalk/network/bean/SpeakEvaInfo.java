/*
 * Every score is a String, so parse it before comparing. Any nested node or list that a result
 * does not carry stays null, so code walking down through details, phonemes or word_result must
 * check each level for null.
 */
package com.velleria.libtalk.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One node of a speech-evaluation or dictionary result: a sentence, word or phoneme with its
 * scores as strings. The nested parts (grammar, details, phonemes, word_result, simple_means,
 * symbols) reuse this class, so a result can be read at any depth.
 */
public class SpeakEvaInfo implements Serializable {
    public String sentence;
    public String word;
    public String description;
    public String pronunciation;
    public String score;
    public String phonetic;
    public String phoneme;
    public String corrected;
    public String ph_en;
    public String ph_new;
    public SpeakEvaInfo grammar;
    public SpeakEvaInfo word_result;
    public SpeakEvaInfo simple_means;
    public List<SpeakEvaInfo> details;
    public List<SpeakEvaInfo> phonemes;
    public List<SpeakEvaInfo> symbols;
}
