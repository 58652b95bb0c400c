/*
 * Describes one node of a dictionary listing; each node can hold child nodes of the same type,
 * which forms a tree of any depth. The class only stores values set from outside: it builds, sorts
 * and checks nothing, and it is not Parcelable.
 */
package com.velleria.libtalk.network.bean.word;

import java.util.List;

public class WordDictBean {

    private String appid;
    private String categoryName;
    /**
     * Each child is itself a WordDictBean, so code that walks the tree must recurse and must
     * handle a null list, which is the value until it is set.
     */
    private List<WordDictBean> children;
    private int deleteFlag;
    private String dictName;
    private String dictimgUrl;
    private int id;
    /**
     * isRecommend and userCount are kept as text, not numbers, so callers must parse them before
     * any numeric use.
     */
    private String isRecommend;
    /**
     * Nothing here ties parentId to the id of the node whose children list holds this one, and
     * sortNo is only stored, so any ordering is up to callers.
     */
    private int parentId;
    private int sortNo;
    private int state;
    private int typeLevel;
    private String userCount;
    private int wordNum;

    public String getAppid() {
        return appid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<WordDictBean> getChildren() {
        return children;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public String getDictName() {
        return dictName;
    }

    public String getDictimgUrl() {
        return dictimgUrl;
    }

    public int getId() {
        return id;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public int getParentId() {
        return parentId;
    }

    public int getSortNo() {
        return sortNo;
    }

    public int getState() {
        return state;
    }

    public int getTypeLevel() {
        return typeLevel;
    }

    public String getUserCount() {
        return userCount;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChildren(List<WordDictBean> children) {
        this.children = children;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public void setDictimgUrl(String dictimgUrl) {
        this.dictimgUrl = dictimgUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTypeLevel(int typeLevel) {
        this.typeLevel = typeLevel;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }
}
