package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** One new word offered before reading an article. */
@Keep
public class PreviewNewsWordsItem {
    public String word;
    public String vocabId;

    public String getWord() {
        return word;
    }

    public String getVocabId() {
        return vocabId;
    }
}
