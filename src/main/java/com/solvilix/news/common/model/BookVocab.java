package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** BookVocab of the news API's answers. */
@Keep
public class BookVocab {
}
