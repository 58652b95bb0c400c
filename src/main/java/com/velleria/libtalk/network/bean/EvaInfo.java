/*
 * Speech evaluation result. Scores and other values are kept as Strings, with lists of per-detail,
 * per-word and per-sentence entries. warning nests EvaInfo itself, so warnings carry the same
 * fields as the result.
 */
package com.velleria.libtalk.network.bean;

import java.util.List;

public class EvaInfo {
    public String code;
    public String pronunciation;
    public String vocabulary;
    public String rear_tone;
    public String sentence;
    public String overall;
    public String fluency;
    public String integrity;
    public String rhythm;
    public String speed;
    /**
     * Holds a start-end range in seconds, such as the sample below, rather than a single number.
     */
    public String duration;

    public List<SpeakEvaInfo> details;
    public List<SpeakEvaInfo> words;
    public List<SpeakEvaInfo> sentences;
    public String audioUrl;
    public List<EvaInfo>  warning;
/**{
 "code": "200",
 "pronunciation": "98",
 "vocabulary": "0",
 "rear_tone": "0",
 "sentence": "你愿意尝试这些安慰鱼吗？",
 "overall": "98",
 "fluency": "99",
 "integrity": "100",
 "rhythm": "0",
 "speed": "6",
 "duration": "4.000-8.020"
 }*/

}
