/*
 * Describes one sense of a word: its part of speech, the dictionary it comes from, an id, its
 * pronunciations and a list of explanation texts, each tagged with a language through the nested
 * Content type. Like the other models it only stores values. Getters return the fields as set, and
 * setters replace them unchecked.
 */
package com.solvilix.bay.biz.words.model;

import java.util.List;

/**
 * 词义词性
 */

public class Interpretation extends BizModel {

    private static final long serialVersionUID = 1L;

    // 真正的解释,各国语言
    private List<Content> contentList;
    // 词典
    private String dictionary;
    // id
    private String id;
    // 词性
    private String partOfSpeech;
    // 发音
    private List<Pronunciation> pronunciationList;

    /**
     * One explanation text paired with its language; it is static, so it holds no link to an
     * enclosing Interpretation.
     */
    public static class Content {

        // 内容
        private String content;
        // 语言
        private Language language;

        /**
         * Only English and Chinese texts can be tagged; a text in any other language has no value
         * here.
         */
        public enum Language {
            // 英文
            EN,
            // 中文
            CN
        }

        public String getContent() {
            return content;
        }

        public Language getLanguage() {
            return language;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLanguage(Language language) {
            this.language = language;
        }
    }

    public List<Content> getContentList() {
        return contentList;
    }

    public String getDictionary() {
        return dictionary;
    }

    public String getId() {
        return id;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public List<Pronunciation> getPronunciationList() {
        return pronunciationList;
    }

    public void setContentList(List<Content> contentList) {
        this.contentList = contentList;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPartOfSpeech(String partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public void setPronunciationList(List<Pronunciation> pronunciationList) {
        this.pronunciationList = pronunciationList;
    }

}
