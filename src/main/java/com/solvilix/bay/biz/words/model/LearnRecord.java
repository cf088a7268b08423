/*
 * Tracks how one user is learning one vocabulary entry: whether the word is new, a learning id, a
 * retention level and a status. Values are stored exactly as given, and nothing in this class ties
 * status to retention or checks the retention range.
 */
package com.solvilix.bay.biz.words.model;

/**
 * 学习记录
 */
public class LearnRecord extends BizModel {

    private static final long serialVersionUID = 1L;
    // 是否是新词
    private boolean isNew;
    // 学习id
    private long learningId;
    // 用户
    private User user;
    // 记忆程度
    private int retention;
    // 学习状态
    private Status status;
    // 词条
    private Vocabulary vocabulary;

    /**
     * Learning states, from not yet learned through mastered, about to be forgotten and forgotten;
     * a new record has a null status until setStatus is called.
     */
    public enum Status {
        // 未学习
        UN_LEARN,
        // 已掌握
        SUCCESS,
        // 即将遗忘
        RE_LEARN,
        // 已遗忘
        FAIL
    }

    public long getLearningId() {
        return learningId;
    }

    public int getRetention() {
        return retention;
    }

    public Status getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }

    public Vocabulary getVocabulary() {
        return vocabulary;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setLearningId(long learningId) {
        this.learningId = learningId;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setRetention(int retention) {
        this.retention = retention;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setVocabulary(Vocabulary vocabulary) {
        this.vocabulary = vocabulary;
    }
}
