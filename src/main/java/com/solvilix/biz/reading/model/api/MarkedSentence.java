package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** A sentence the user marked. */
@Keep
public class MarkedSentence {
    public String id;
    public String underlineId;
    /** Where the marked span begins and ends, as the mark request gave them. */
    public MarkSentencePos start;
    public MarkSentencePos end;
    public Sticker sticker;
    public java.util.List<String> sentenceIds;
}
