/*
 * Carries only the sentence share settings of an article; the getter returns that field, which
 * stays null unless set.
 */
package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** ArticleShareConfigModel of the reading API's answers. */
@Keep
public class ArticleShareConfigModel {
    public SentenceShareConfigModel sentenceShareInfo;

    public SentenceShareConfigModel getSentenceShareInfo() {
        return sentenceShareInfo;
    }
}
