package com.solvilix.biz.reading.model.api.root;

import androidx.annotation.Keep;

/** A word with its important root or affix. */
@Keep
public class VocabWithImportantRoot {
    public String vocabId;
}
