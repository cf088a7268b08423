package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** A key point of a book's article (one entry of the key points page). */
@Keep
public class ArticleKeyPoint {
    public String id;
    public String content;
}
