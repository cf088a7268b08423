package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

/** What the reader review page is opened with: the book and the article just finished. */
@Keep
public class ReviewPageData {
    public String bookId;
    public String articleId;
    public String bookName;
}
