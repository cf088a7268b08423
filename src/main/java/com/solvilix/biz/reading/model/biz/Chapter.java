package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

/** A chapter of a book: the article it opens and its titles. */
@Keep
public class Chapter {
    public String id;
    public String articleId;
    public String titleEn;
    public String titleCn;
}
