/*
 * Models a word root: its text, an explanation stored as a plain string, and the vocabulary
 * entries that share it.
 */
package com.solvilix.bay.biz.words.model;

import java.util.List;

/**
 * 词根
 */

public class Root extends BizModel {

    private static final long serialVersionUID = 1L;
    // 关联的单词列表
    private List<Vocabulary> associatedVocabularyList;
    // 内容
    private String content;
    // 注释
    private String interpretation;

    public List<Vocabulary> getAssociatedVocabularyList() {
        return associatedVocabularyList;
    }

    public String getContent() {
        return content;
    }

    public String getInterpretation() {
        return interpretation;
    }

    /**
     * Stores the caller's list directly; a Vocabulary listing this root in its rootList makes a
     * cycle, which Java serialization handles by reference.
     */
    public void setAssociatedVocabularyList(List<Vocabulary> associatedVocabularyList) {
        this.associatedVocabularyList = associatedVocabularyList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInterpretation(String interpretation) {
        this.interpretation = interpretation;
    }

}
