/*
 * Helpers for a word view: one picks which id of a word bean to use, and the others build an
 * ordered list of tag codes from a word's extra info and example sentences, one code per section
 * that has content.
 */
package com.velleria.libtalk.ui.fragment.word;

import com.velleria.libtalk.network.bean.word.StartLearningV2Bean;
import com.velleria.libtalk.network.bean.word.getWordExtraInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WordTagUtils {
    public static final int TAG_EXCHANGE = 0;
    public static final int TAG_REL_WORD = 1;
    public static final int TAG_SYNONYM = 2;
    public static final int TAG_SENTENCE = 3;

    private WordTagUtils() {}

    /**
     * Returns 0 for a null bean; otherwise getWordId() only when useWordId is set and that id is
     * positive, else getId(). For example, wordId 0 with useWordId true falls back to getId().
     */
    public static int resolveWordId(StartLearningV2Bean.WordBean wordInfo, boolean useWordId) {
        if (wordInfo == null) {
            return 0;
        }
        if (useWordId && wordInfo.getWordId() > 0) {
            return wordInfo.getWordId();
        }
        return wordInfo.getId();
    }

    public static List<Integer> buildTagTypes(
            getWordExtraInfoBean.ExtraInfo extraInfo,
            List<StartLearningV2Bean.SentenceBean> sentenceList
    ) {
        // With both sources empty the shared immutable empty list is returned, so callers must not
        // add to it; every other path returns a new ArrayList.
        if (extraInfo == null && !isNotEmpty(sentenceList)) {
            return Collections.emptyList();
        }
        List<Integer> tagTypes = new ArrayList<>();
        if (extraInfo != null) {
            if (isNotEmpty(extraInfo.getExchange())) {
                tagTypes.add(TAG_EXCHANGE);
            }
            // The rel-word tag needs both a non-null rel-word object and a non-empty rels list.
            if (extraInfo.getRelWord() != null && isNotEmpty(extraInfo.getRelWord().getRels())) {
                tagTypes.add(TAG_REL_WORD);
            }
            if (isNotEmpty(extraInfo.getSynonym())) {
                tagTypes.add(TAG_SYNONYM);
            }
        }
        if (isNotEmpty(sentenceList)) {
            tagTypes.add(TAG_SENTENCE);
        }
        return tagTypes;
    }

    public static List<Integer> buildTagTypesIfEnabled(
            getWordExtraInfoBean.ExtraInfo extraInfo,
            List<StartLearningV2Bean.SentenceBean> sentenceList,
            boolean enabled
    ) {
        if (!enabled) {
            return Collections.emptyList();
        }
        return buildTagTypes(extraInfo, sentenceList);
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
