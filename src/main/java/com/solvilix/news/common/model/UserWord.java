package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import com.solvilix.api.vocabularybook.model.Vocabulary;

/**
 * One word a user looked up in an article: the dictionary's word, and how the user knows it
 * (status 1 known, 2 not known, 0 not reviewed yet). hasImportantRoot and tagLabel are filled in by
 * the review screen from other lookups.
 */
@Keep
public class UserWord {
    public Vocabulary vocabulary;
    public int status;
    public transient boolean hasImportantRoot;
    public transient String tagLabel;
}
