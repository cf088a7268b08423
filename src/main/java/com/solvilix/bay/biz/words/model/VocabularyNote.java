/*
 * Stores a free-text note on a vocabulary entry, along with the user who created it and a numeric
 * id.
 */
package com.solvilix.bay.biz.words.model;

/**
 * 词条特别描述
 */
public class VocabularyNote extends BizModel {

    private static final long serialVersionUID = 1L;

    // 内容
    private String content;
    // 创建人
    private User createUser;
    // 说明ID
    private long id;

    public String getContent() {
        return content;
    }

    public User getCreateUser() {
        return createUser;
    }

    /**
     * A long, unlike the string ids of User and Vocabulary, and zero until setId is called.
     */
    public long getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateUser(User createUser) {
        this.createUser = createUser;
    }

    public void setId(long id) {
        this.id = id;
    }
}
