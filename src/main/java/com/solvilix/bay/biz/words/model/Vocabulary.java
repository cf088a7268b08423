/*
 * Models one dictionary entry, which may be a word, phrase, idiom or slang term, with everything
 * hanging off it: senses, example sentences, roots, derived entries, a single related entry in
 * difformSynonym, labels, syllable breaks and user notes. It is the hub of the model graph. Root
 * and ExampleSentence point back to entries, so an object graph can hold cycles. All accessors are
 * direct field reads and writes with no copying, checks or defaults.
 */
package com.solvilix.bay.biz.words.model;

import java.util.List;

/**
 * 词条模型
 */

public class Vocabulary extends BizModel {

    private static final long serialVersionUID = 1L;

    // 说明
    private String comment;
    // 词
    private String content;
    // 派生列表
    private List<Vocabulary> derivedVocabularyList;
    // 异形词
    private Vocabulary difformSynonym;
    // 例句
    private List<ExampleSentence> exampleSentenceList;
    // 词条ID
    private String id;
    // 词义列表
    private List<Interpretation> interpretationList;
    // 标签
    private List<String> labels;
    // 词条数字ID
    private long numberId;
    // 词根列表
    private List<Root> rootList;
    // 音节划分
    private String syllabification;
    // 类型
    private Type type;
    // 具体描述列表
    private List<VocabularyNote> vocabularyNoteList;

    /**
     * Kind of entry; the other fields are the same for every kind, so a phrase carries the same
     * lists as a single word.
     */
    public enum Type {
        // 单词
        WORD,
        // 短语
        PHRASE,
        // 习惯用语
        IDIOM,
        // 俚语
        SLANG
    }

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public List<Vocabulary> getDerivedVocabularyList() {
        return derivedVocabularyList;
    }

    /**
     * A single entry of the same type that can point back to this one, so code walking these links
     * must stop on entries it has already seen.
     */
    public Vocabulary getDifformSynonym() {
        return difformSynonym;
    }

    /**
     * The list uses the raw ExampleSentence type, so each sentence's source type is unchecked and
     * getSource yields Object to callers of this list.
     */
    public List<ExampleSentence> getExampleSentenceList() {
        return exampleSentenceList;
    }

    public String getId() {
        return id;
    }

    public List<Interpretation> getInterpretationList() {
        return interpretationList;
    }

    public List<String> getLabels() {
        return labels;
    }

    public long getNumberId() {
        return numberId;
    }

    public List<Root> getRootList() {
        return rootList;
    }

    /**
     * One plain string; this class does not define how syllables are separated inside it.
     */
    public String getSyllabification() {
        return syllabification;
    }

    public Type getType() {
        return type;
    }

    public List<VocabularyNote> getVocabularyNoteList() {
        return vocabularyNoteList;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDerivedVocabularyList(List<Vocabulary> derivedVocabularyList) {
        this.derivedVocabularyList = derivedVocabularyList;
    }

    public void setDifformSynonym(Vocabulary difformSynonym) {
        this.difformSynonym = difformSynonym;
    }

    public void setExampleSentenceList(List<ExampleSentence> exampleSentenceList) {
        this.exampleSentenceList = exampleSentenceList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterpretationList(List<Interpretation> interpretationList) {
        this.interpretationList = interpretationList;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setNumberId(long numberId) {
        this.numberId = numberId;
    }

    public void setRootList(List<Root> rootList) {
        this.rootList = rootList;
    }

    public void setSyllabification(String syllabification) {
        this.syllabification = syllabification;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setVocabularyNoteList(List<VocabularyNote> vocabularyNoteList) {
        this.vocabularyNoteList = vocabularyNoteList;
    }
}
