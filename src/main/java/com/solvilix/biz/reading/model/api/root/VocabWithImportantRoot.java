package com.solvilix.biz.reading.model.api.root;

import androidx.annotation.Keep;

/** A word with its important root or affix. */
@Keep
public class VocabWithImportantRoot {
    public String vocabId;

    /** Whether the word has a root worth learning (the list shows a tag). */
    public Boolean hasImportantRoot;
}
