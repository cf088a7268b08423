package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** The words of an article matched to the user's levels. */
@Keep
public class MatchedWordsRes {
    /** The article's words the user has collected. */
    public java.util.List<String> words;
}
