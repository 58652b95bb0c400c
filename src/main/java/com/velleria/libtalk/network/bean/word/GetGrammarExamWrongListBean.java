/*
 * Holds one entry of a user's grammar-exam wrong-answer list: the question, its options and
 * correct answer, how often and when it was last answered wrong, the last answer given and an
 * explanation text. There is only a no-argument constructor, and the getters and setters do no
 * checks, so unset strings read as null and unset ints as 0. The class is neither Parcelable nor
 * Serializable, so it cannot be put into an Intent or Bundle as it is.
 */
package com.velleria.libtalk.network.bean.word;

public class GetGrammarExamWrongListBean {
    /**
     * 记录id
     */
    private int id;
    /**
     * 题目id
     */
    private int questionId;
    /**
     * 所属主题id
     */
    private int topicId;
    /**
     * 题目内容
     */
    private String questionText;
    /**
     * 选项列表
     */
    private String options;
    /**
     * 正确答案标识
     */
    private String correctAnswer;
    /**
     * 错误次数
     */
    private int wrongCount;
    /**
     * 最后一次回答标识
     */
    private String lastUserAnswer;
    /**
     * 最后错误时间
     */
    private String lastWrongTime;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 说明
     */
    private String explainText;
    /**
     * 应用id
     */
    private String appId;
    /**
     * 记录创建时间
     */
    private String createTime;
    /**
     * 记录更新时间
     */
    private String updateTime;

    public String getAppId() {
        return appId;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExplainText() {
        return explainText;
    }

    public int getId() {
        return id;
    }

    public String getLastUserAnswer() {
        return lastUserAnswer;
    }

    public String getLastWrongTime() {
        return lastWrongTime;
    }

    /**
     * The options arrive as a single String rather than a list, so splitting them into separate
     * choices is left to the caller.
     */
    public String getOptions() {
        return options;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    /**
     * topicId is an int, while GetGrammarExamTopicsBean keeps its id as a String, so matching an
     * entry to its topic needs a conversion such as String.valueOf(topicId).
     */
    public int getTopicId() {
        return topicId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getWrongCount() {
        // wrongCount is an int that reads 0 when it was never set, so 0 cannot be told apart from
        // a missing count.
        return wrongCount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastUserAnswer(String lastUserAnswer) {
        this.lastUserAnswer = lastUserAnswer;
    }

    public void setLastWrongTime(String lastWrongTime) {
        this.lastWrongTime = lastWrongTime;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    /**
     * The only constructor takes no arguments; every field starts as null or 0 and is filled
     * through the setters.
     */
    public GetGrammarExamWrongListBean() {
    }
}
