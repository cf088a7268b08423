package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

/** A marked passage as sent: where it starts and ends, the sentences it covers and its text. */
@Keep
public class MarkSentenceReq {
    public MarkSentencePos start;
    public MarkSentencePos end;
    public List<String> sentenceIds;
    public String sourceContent;
}
