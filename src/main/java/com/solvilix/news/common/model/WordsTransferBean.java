package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** WordsTransferBean of the news API's answers. */
@Keep
public class WordsTransferBean {
    public String landingPage;

    public String getLandingPage() {
        return landingPage;
    }
}
