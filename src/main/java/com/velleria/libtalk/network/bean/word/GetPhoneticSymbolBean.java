/*
 * Describes one phonetic symbol with its symbol text, detail text, video and audio links,
 * category, sort and status values, plus a list of Word entries that serve as examples. Every
 * numeric field is a boxed Integer rather than an int, so a value that was never set stays null
 * instead of becoming 0. Unboxing such a value, for example into an int variable or an arithmetic
 * expression, throws NullPointerException. Each Word carries its own symbolId and marks part of
 * its word with startIndex and endIndex. There is no validation, so any string or list may be
 * null.
 */
package com.velleria.libtalk.network.bean.word;

import java.util.List;

public class GetPhoneticSymbolBean {
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 音标ID
     */
    private Integer id;
    /**
     * 音标分类ID
     */
    private Integer categoryId;
    /**
     * 音标符号
     */
    private String symbol;
    /**
     * 详细介绍
     */
    private String detail;
    private String yin;
    /**
     * 视频URL
     */
    private String videoUrl;
    /**
     * 音频URL
     */
    private String audioUrl;
    /**
     * 分类路径
     */
    private String categoryPath;
    /**
     * 排序
     */
    private Integer sort;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 删除标志
     */
    private Integer deleted;
    /**
     * words stays null until it is set, so iterating it without a null check throws. Entries keep
     * the list's own order; the sort values are not applied here.
     */
    private List<Word> words;

    public String getAudioUrl() {
        return audioUrl;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * deleted and status are returned as stored; this class filters nothing by them, so callers
     * decide which entries to show.
     */
    public Integer getDeleted() {
        return deleted;
    }

    public String getDetail() {
        return detail;
    }

    public Integer getId() {
        return id;
    }

    /**
     * sort is only carried along and nothing here orders symbols or words by it. A caller that
     * sorts with Comparator.comparing(GetPhoneticSymbolBean::getSort) gets a NullPointerException
     * when any sort is null.
     */
    public Integer getSort() {
        return sort;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<Word> getWords() {
        return words;
    }

    public String getYin() {
        return yin;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWords(List<Word> words) {
        this.words = words;
    }

    public void setYin(String yin) {
        this.yin = yin;
    }

    /**
     * One example word for a symbol. symbolId and the enclosing bean's id are separate fields, and
     * nothing here keeps them equal.
     */
    public static class Word {
        /**
         * 创建时间
         */
        private String createTime;
        /**
         * 更新时间
         */
        private String updateTime;
        /**
         * 关联ID
         */
        private Integer id;
        /**
         * 音标ID
         */
        private Integer symbolId;
        /**
         * 示例词
         */
        private String word;
        /**
         * 音标
         */
        private String wordSymbol;
        /**
         * 音标为发音起始的索引
         */
        private Integer startIndex;
        /**
         * 音标为发音结束的索引
         */
        private Integer endIndex;
        /**
         * 翻译
         */
        private String translation;
        /**
         * 音频URL
         */
        private String audioUrl;
        /**
         * 排序
         */
        private Integer sort;
        /**
         * 删除标志
         */
        private Integer deleted;

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Integer getDeleted() {
            return deleted;
        }

        /**
         * Either index may be null, so check before unboxing. String.substring(start, end) treats
         * end as exclusive: for word "cat" with startIndex 1 and endIndex 2, substring(1, 2) gives
         * "a", while reading endIndex as inclusive would need substring(1, 3).
         */
        public Integer getEndIndex() {
            return endIndex;
        }

        public Integer getId() {
            return id;
        }

        public Integer getSort() {
            return sort;
        }

        public Integer getStartIndex() {
            return startIndex;
        }

        public Integer getSymbolId() {
            return symbolId;
        }

        public String getTranslation() {
            return translation;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getWord() {
            return word;
        }

        public String getWordSymbol() {
            return wordSymbol;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeleted(Integer deleted) {
            this.deleted = deleted;
        }

        public void setEndIndex(Integer endIndex) {
            this.endIndex = endIndex;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public void setStartIndex(Integer startIndex) {
            this.startIndex = startIndex;
        }

        public void setSymbolId(Integer symbolId) {
            this.symbolId = symbolId;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public void setWordSymbol(String wordSymbol) {
            this.wordSymbol = wordSymbol;
        }
    }
}
