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
}
