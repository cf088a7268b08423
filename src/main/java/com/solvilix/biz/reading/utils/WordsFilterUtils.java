package com.solvilix.biz.reading.utils;

import android.content.Context;

/** The name of the word filter the reading settings saved (the level words are marked at). */
public final class WordsFilterUtils {
    public static final WordsFilterUtils INSTANCE = new WordsFilterUtils();

    private WordsFilterUtils() {
    }

    /** The saved filter's name; null until one is picked (the reader then shows its default label). */
    public String getLabel(Context context, boolean news) {
        return ReadingSettings.getFilter(context);
    }
}
