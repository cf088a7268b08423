package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** The level of one word, as the words-level lookup answers it. */
@Keep
public class CheckCoreWordResItem {
    private String vocabId;

    public String getVocabId() {
        return vocabId;
    }

    /** The word's level label (e.g. an exam list it belongs to); empty when none. */
    public String tag;
    /** Asked with check_core_word: the level's name and, for a core word, its senses with real examples. */
    private String levelName;
    private java.util.List<ExtSense> extSenses;

    public String getTag() {
        return tag;
    }

    public String getLevelName() {
        return levelName;
    }

    public java.util.List<ExtSense> getExtSenses() {
        return extSenses;
    }
}
