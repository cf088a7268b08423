package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** An article's spoken interpretation: the audio file that explains the chapter. */
@Keep
public class ArticleInterpretation {
    public String id;
    public String audioUrl;

    public String getId() {
        return id;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
