package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** A sentence the user marked. */
@Keep
public class MarkedSentence {
    public java.util.List<String> sentenceIds;
}
