package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** A word group annotated in an article. */
@Keep
public class WordGroupInfo {
    public String sentenceId;
    /** Word positions in the sentence, by annotation index. */
    public java.util.Map<String, java.util.List<Integer>> indexAnnotation = new java.util.HashMap<>();

    public com.solvilix.biz.reading.model.biz.WordGroup toWordGroup() {
        com.solvilix.biz.reading.model.biz.WordGroup group = new com.solvilix.biz.reading.model.biz.WordGroup();
        group.sentenceId = sentenceId;
        group.indexAnnotation = indexAnnotation;
        return group;
    }
}
