/*
 * Bundles a line of text with its timed words and those words grouped under string keys.
 */
package com.solvilix.biz.listen.grammy.model;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public class SubtitleContent {
    public CharSequence text;
    public List<TimedWord> words;
    public Map<String, List<TimedWord>> wordsByTag;

    /**
     * Any argument may be null; the list and map are stored as given, not copied.
     */
    public SubtitleContent(@Nullable CharSequence text,
                           @Nullable List<TimedWord> wordTimedTextList,
                           @Nullable Map<String, List<TimedWord>> wordsByTag) {
        this.text = text;
        this.words = wordTimedTextList;
        this.wordsByTag = wordsByTag;
    }
}
