/*
 * Holds one example sentence for a vocabulary entry: its text and translation, its meaning,
 * pronunciations, kind and a source object whose type the caller picks through the generic
 * parameter. It is a plain bean. Every getter returns the stored field and every setter overwrites
 * it with no checks, so any field may be null (or zero, for numberId) until it is set.
 */
package com.solvilix.bay.biz.words.model;

import java.util.List;

/**
 * 例句模型
 */
public class ExampleSentence<Source> extends BizModel {

    /**
     * Fixed version for Java serialization; change it only when the serialized form is meant to
     * stop matching data written before.
     */
    private static final long serialVersionUID = 1L;

    // 翻译
    private String cnTranslation;
    // 内容
    private String content;
    // id
    private String id;
    // 词性词义
    private Interpretation interpretation;
    // 数字ID
    private long numberId;
    // 发音列表
    private List<Pronunciation> pronunciationList;
    // 来源
    private Source mSource;
    // 类型
    private Type type;
    // 词条
    private Vocabulary vocabulary;

    public enum Type {
        // 普通
        NORMAL,
        // 场景
        SCENE,
        // 电影
        MOVIE
    }

    public String getCnTranslation() {
        return cnTranslation;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public Interpretation getInterpretation() {
        return interpretation;
    }

    public long getNumberId() {
        return numberId;
    }

    public List<Pronunciation> getPronunciationList() {
        return pronunciationList;
    }

    public Source getSource() {
        return mSource;
    }

    public Type getType() {
        return type;
    }

    public Vocabulary getVocabulary() {
        return vocabulary;
    }

    public void setCnTranslation(String cnTranslation) {
        this.cnTranslation = cnTranslation;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterpretation(Interpretation interpretation) {
        this.interpretation = interpretation;
    }

    public void setNumberId(long numberId) {
        this.numberId = numberId;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getPronunciationList.
     */
    public void setPronunciationList(List<Pronunciation> pronunciationList) {
        this.pronunciationList = pronunciationList;
    }

    public void setSource(Source source) {
        mSource = source;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setVocabulary(Vocabulary vocabulary) {
        this.vocabulary = vocabulary;
    }

}
