package com.solvilix.news.common.readingmodel.api;

import androidx.annotation.Keep;

/** The detail of a marked sentence. */
@Keep
public class NewsMarkedSentenceDetail {
}
