/*
 * Holds one page of results, with paging counters, an untyped list and the main results grouped
 * under string keys. Each OrderMapList pairs a key with a list of ValueListItem entries, and each
 * entry describes a word with its translation, audio link, type and collection flag. The outer
 * class and OrderMapList are not Serializable, but ValueListItem is. A single item can therefore
 * be serialized on its own, while a whole page or group cannot.
 */
package com.velleria.libtalk.network.bean.word;

import java.io.Serializable;
import java.util.List;

public class GetOrderPageBean {

    /**
     * The four paging counters are stored exactly as set; nothing here relates them to each other
     * or to the length of the lists.
     */
    private int current;
    private int total;
    private int size;
    private int pages;
    /**
     * searchCount is a plain boolean, so it reads false when it was never set.
     */
    private boolean searchCount;
    /**
     * The wildcard element type means callers can read elements only as Object and can add nothing
     * but null.
     */
    private List<?> orders;
    /**
     * Groups stay in the order the list holds them; two groups with the same key are not merged
     * here.
     */
    private List<OrderMapList> orderMapLists;

    public int getCurrent() {
        return current;
    }

    public List<OrderMapList> getOrderMapLists() {
        return orderMapLists;
    }

    public List<?> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setOrderMapLists(List<OrderMapList> orderMapLists) {
        this.orderMapLists = orderMapLists;
    }

    public void setOrders(List<?> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    /**
     * One keyed group of items. key may be null, and valueList may be null or empty, so check both
     * before iterating.
     */
    public static class OrderMapList {

        private String key;
        private List<ValueListItem> valueList;

        public String getKey() {
            return key;
        }

        public List<ValueListItem> getValueList() {
            return valueList;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValueList(List<ValueListItem> valueList) {
            this.valueList = valueList;
        }
    }

    /**
     * Because it is Serializable, a single item can be put into an Intent or Bundle, but only if
     * its Object fields hold serializable values at that time.
     */
    public static class ValueListItem implements Serializable {

        private String speakUrl;
        private String translation;
        private String word;
        private String id;
        private String userId;
        /**
         * type and collectType are ints that read 0 when they were never set, so 0 cannot be told
         * apart from a missing value.
         */
        private int type;
        private int collectType;
        /**
         * category, pronunciation and ukpronunciation are typed as Object, so they keep whatever
         * value they are given. Callers must check the runtime type before they use one.
         */
        private Object category;
        private Object pronunciation;
        private Object ukpronunciation;
        private String createTime;
        private String updateTime;

        public Object getCategory() {
            return category;
        }

        public int getCollectType() {
            return collectType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public Object getPronunciation() {
            return pronunciation;
        }

        public String getSpeakUrl() {
            return speakUrl;
        }

        public String getTranslation() {
            return translation;
        }

        public int getType() {
            return type;
        }

        public Object getUkpronunciation() {
            return ukpronunciation;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getWord() {
            return word;
        }

        public void setCategory(Object category) {
            this.category = category;
        }

        public void setCollectType(int collectType) {
            this.collectType = collectType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPronunciation(Object pronunciation) {
            this.pronunciation = pronunciation;
        }

        public void setSpeakUrl(String speakUrl) {
            this.speakUrl = speakUrl;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUkpronunciation(Object ukpronunciation) {
            this.ukpronunciation = ukpronunciation;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
