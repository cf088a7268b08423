package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** A place in an article: the sentence and the character position in it (-1: its end). */
@Keep
public class MarkSentencePos {
    public String sentenceId;
    public int position;
}
