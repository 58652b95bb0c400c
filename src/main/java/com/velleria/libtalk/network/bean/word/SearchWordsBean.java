/*
 * Wraps one page of results using the word type of StartLearningV2Bean. records is null if the
 * reply lacks that key.
 */
package com.velleria.libtalk.network.bean.word;

import java.util.List;

/**
 * One page of searchWords.
 */
public class SearchWordsBean {
    private List<StartLearningV2Bean.WordBean> records;

    public List<StartLearningV2Bean.WordBean> getRecords() {
        return records;
    }
}
