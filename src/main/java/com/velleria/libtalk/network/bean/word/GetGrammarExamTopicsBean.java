/*
 * Holds one grammar-exam topic and the user's progress on it, and lets that record travel between
 * Android components as a Parcel. The getters and setters copy values without checks, so strings
 * may be null and counts stay 0 until set. writeToParcel flattens the eleven fields in a fixed
 * order. The protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two lists must change together whenever a field is added, removed or moved.
 */
package com.velleria.libtalk.network.bean.word;

import android.os.Parcel;
import android.os.Parcelable;

public class GetGrammarExamTopicsBean implements Parcelable {
    /**
     * 主题id
     */
    private String id;
    /**
     * 主题名称
     */
    private String topicName;
    /**
     * 主题英文名称
     */
    private String topicNameEn;
    /**
     * 主题描述
     */
    private String description;
    /**
     * 总题目数量
     */
    private int totalQuestionCount;
    /**
     * 主题难度等级
     */
    private int level;
    /**
     * 排序序号
     */
    private int sortNo;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 更新时间
     */
    private String updateTime;


    /**
     * 答题数量
     */
    private int answeredCount;
    /**
     * 错误数量
     */
    private int wrongCount;

    public int getAnsweredCount() {
        return answeredCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getSortNo() {
        return sortNo;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicNameEn() {
        return topicNameEn;
    }

    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setAnsweredCount(int answeredCount) {
        this.answeredCount = answeredCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicNameEn(String topicNameEn) {
        this.topicNameEn = topicNameEn;
    }

    public void setTotalQuestionCount(int totalQuestionCount) {
        this.totalQuestionCount = totalQuestionCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    /**
     * The no-argument constructor leaves every String null and every int 0, for code that builds
     * the object itself and fills it through the setters.
     */
    public GetGrammarExamTopicsBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, which matches the
        // strings and ints written below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position, not by name, so each write here pairs with the read
        // at the same position in the Parcel constructor. If level and sortNo were swapped on one
        // side only, a topic with level 3 and sortNo 1 would come back with level 1 and sortNo 3.
        dest.writeString(this.id);
        dest.writeString(this.topicName);
        dest.writeString(this.topicNameEn);
        dest.writeString(this.description);
        dest.writeInt(this.totalQuestionCount);
        dest.writeInt(this.level);
        dest.writeInt(this.sortNo);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeInt(this.answeredCount);
        dest.writeInt(this.wrongCount);
    }

    /**
     * Reads the exact sequence that writeToParcel writes: four strings, three ints, two strings,
     * then two ints. A mismatch shifts every later value into the wrong field.
     */
    protected GetGrammarExamTopicsBean(Parcel in) {
        this.id = in.readString();
        this.topicName = in.readString();
        this.topicNameEn = in.readString();
        this.description = in.readString();
        this.totalQuestionCount = in.readInt();
        this.level = in.readInt();
        this.sortNo = in.readInt();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.answeredCount = in.readInt();
        this.wrongCount = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the object from a
     * Parcel, so it must stay public, static and keep this name.
     */
    public static final Creator<GetGrammarExamTopicsBean> CREATOR = new Creator<GetGrammarExamTopicsBean>() {
        @Override
        public GetGrammarExamTopicsBean createFromParcel(Parcel source) {
            return new GetGrammarExamTopicsBean(source);
        }

        @Override
        public GetGrammarExamTopicsBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Android to fill
            // when it reads an array of these objects.
            return new GetGrammarExamTopicsBean[size];
        }
    };
}
