package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/**
 * A read-aloud sentence result, as posted: the sentence, the key its recording was uploaded under
 * and the recording's length in seconds.
 */
@Keep
public class PostUserSpeakSentenceReq {
    public String articleId;
    public String paragraphId;
    public String sentenceId;
    public String audioKey;
    public long duration;

    public PostUserSpeakSentenceReq(String articleId, String paragraphId, String sentenceId, String audioKey, long duration) {
        this.articleId = articleId;
        this.paragraphId = paragraphId;
        this.sentenceId = sentenceId;
        this.audioKey = audioKey;
        this.duration = duration;
    }
}
