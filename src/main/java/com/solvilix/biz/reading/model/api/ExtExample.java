package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** A real example sentence of a core word's sense: the English, its translation, where it comes from and its audio per accent. */
@Keep
public class ExtExample {
    private String id;
    private String contentEn;
    private String contentCn;
    private String sourceName;
    private String audioUkUrl;
    private String audioUsUrl;

    public String getId() {
        return id;
    }

    public String getContentEn() {
        return contentEn;
    }

    public String getContentCn() {
        return contentCn;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getAudioUkUrl() {
        return audioUkUrl;
    }

    public String getAudioUsUrl() {
        return audioUsUrl;
    }
}
