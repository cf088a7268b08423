package com.solvilix.news.vocabularybook.worddetail.view;

import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem;

/** A word as the detail screen shows it: the word, whether it is in the words collection, its core-word level and senses. */
public class WordDetail {
    public Vocabulary vocabulary;
    public boolean added;
    public CheckCoreWordResItem coreWord;
    /** Whether the word's senses are Collins senses (else Chinese definitions). */
    private final boolean collinsMode;

    public WordDetail(Vocabulary vocabulary, boolean added, CheckCoreWordResItem coreWord, boolean collinsMode) {
        this.vocabulary = vocabulary;
        this.added = added;
        this.coreWord = coreWord;
        this.collinsMode = collinsMode;
    }

    public boolean isCollinsMode() {
        return collinsMode;
    }
}
