package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** The vocabulary list's delete-words experiment setting. */
@Keep
public class VocabularyListWordABModel {
    /** Whether this user's word list offers removing words (the experiment's group). */
    public boolean canDelete;
}
