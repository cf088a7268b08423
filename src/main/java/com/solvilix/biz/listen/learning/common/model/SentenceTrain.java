package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * One sentence of a lesson's speaking training (the training sentences' objects): its place in the
 * lesson, the text and its translation, its time range in the lesson audio, the sentence audio, the
 * text the learner reads (scored against) and whether the user collected it.
 */
@Keep
public class SentenceTrain {
    public int sequence;
    public String content;
    public String translation;
    public String start;
    public String end;
    public String audio;
    public boolean like;
    private String spokenReferenceContent;

    /** The text read aloud; the sentence's content when the training gives no separate one. */
    public String getSpokenReferenceContent() {
        return spokenReferenceContent != null ? spokenReferenceContent : content;
    }
}
