/*
 * Holds a word id and its extra information as raw text, plus a static helper. The helper strips
 * quotes wrapped around embedded objects and arrays so the text can be parsed as nested JSON. The
 * nested ExtraInfo classes model a tree of phrases, synonyms, related words grouped under a pos
 * value, and word forms, but nothing in this class converts extraInfo into them.
 */
package com.velleria.libtalk.network.bean.word;

import java.util.List;

public class getWordExtraInfoBean {
    /**
     * Stored as a String, unlike the int wordId in StartLearningV2Bean.WordBean, so matching the
     * two needs a conversion.
     */
    private String wordId;
    private String extraInfo;

    /**
     * Returns null for null input. Otherwise it removes a quote before [{ or {, and a quote after
     * }] or }, wherever these appear in the string, not only at the outer level. It leaves every
     * other character, escapes included, unchanged. Example: {"extraInfo":"{"phrase":[]}"} loses
     * the quote after the inner } and the quote before the inner {, which gives
     * {"extraInfo":{"phrase":[]}}.
     */
    public static String preprocessSpecialJson(String dirtyJson) {
        if (dirtyJson == null) return null;
        return dirtyJson
                // 去掉包裹在对象/数组外层的引号
                .replaceAll("\"\\[\\{", "\\[{") // 处理 "[{ → [{
                .replaceAll("\\}\\]\"", "\\}\\]") // 处理 }]" → }]
                .replaceAll("\\}\"", "\\}") // 处理 }" → }
                .replaceAll("\"\\{", "\\{"); // 处理 "{ → {
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getWordId() {
        return wordId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    /**
     * Root of the extra information: four independent parts, each of which is null until set.
     */
    public static class ExtraInfo {

        private List<PhraseItem> phrase;
        private List<SynonymItem> synonym;
        private RelWordInfo relWord;
        private List<ExchangeItem> exchange;

        public List<ExchangeItem> getExchange() {
            return exchange;
        }

        public List<PhraseItem> getPhrase() {
            return phrase;
        }

        public RelWordInfo getRelWord() {
            return relWord;
        }

        public List<SynonymItem> getSynonym() {
            return synonym;
        }

        public void setExchange(List<ExchangeItem> exchange) {
            this.exchange = exchange;
        }

        public void setPhrase(List<PhraseItem> phrase) {
            this.phrase = phrase;
        }

        public void setRelWord(RelWordInfo relWord) {
            this.relWord = relWord;
        }

        public void setSynonym(List<SynonymItem> synonym) {
            this.synonym = synonym;
        }

        /**
         * Wraps a single WordForm, a name and value pair, in its wf field.
         */
        public static class ExchangeItem {

            private WordForm wf;

            public WordForm getWf() {
                return wf;
            }

            public void setWf(WordForm wf) {
                this.wf = wf;
            }
        }

        public static class PhraseItem {

            private String headword;
            private String translation;

            public String getHeadword() {
                return headword;
            }

            public String getTranslation() {
                return translation;
            }

            public void setHeadword(String headword) {
                this.headword = headword;
            }

            public void setTranslation(String translation) {
                this.translation = translation;
            }
        }

        public static class PosInfo {

            private String pos;
            private List<WordInfo> words;

            public String getPos() {
                return pos;
            }

            public List<WordInfo> getWords() {
                return words;
            }

            public void setPos(String pos) {
                this.pos = pos;
            }

            public void setWords(List<WordInfo> words) {
                this.words = words;
            }
        }

        /**
         * RelWordInfo holds a list of RelItem, each RelItem wraps one PosInfo in rel, and each
         * PosInfo groups WordInfo entries (word plus tran) under one pos string.
         */
        public static class RelItem {

            private PosInfo rel;

            public PosInfo getRel() {
                return rel;
            }

            public void setRel(PosInfo rel) {
                this.rel = rel;
            }
        }

        /**
         * stem and word are plain strings beside the rels list; nothing here checks them against
         * the words in that list.
         */
        public static class RelWordInfo {

            private List<RelItem> rels;
            private String stem;
            private String word;

            public List<RelItem> getRels() {
                return rels;
            }

            public String getStem() {
                return stem;
            }

            public String getWord() {
                return word;
            }

            public void setRels(List<RelItem> rels) {
                this.rels = rels;
            }

            public void setStem(String stem) {
                this.stem = stem;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }

        /**
         * ws is a list of plain strings that share this item's single pos and tran; it is not a
         * list of WordInfo objects.
         */
        public static class SynonymItem {
            private String pos;
            private String tran;
            private List<String> ws;

            public String getPos() {
                return pos;
            }

            public String getTran() {
                return tran;
            }

            public List<String> getWs() {
                return ws;
            }

            public void setPos(String pos) {
                this.pos = pos;
            }

            public void setTran(String tran) {
                this.tran = tran;
            }

            public void setWs(List<String> ws) {
                this.ws = ws;
            }
        }

        /**
         * In this file, only ExchangeItem uses this class.
         */
        public static class WordForm {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class WordInfo {
            private String word;
            private String tran;

            public String getTran() {
                return tran;
            }

            public String getWord() {
                return word;
            }

            public void setTran(String tran) {
                this.tran = tran;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }
    }
}
