package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

import java.util.List;

/**
 * What the reader review page is opened with: the book and the article just finished, the next
 * article (if any), and what the user owns of the book.
 */
@Keep
public class ReviewPageData {
    public String bookId;
    public String articleId;
    public String bookName;
    public String nextArticleId;
    public String titleCn;
    public List<String> coverUrls;
    public int length;
    public long usedTime;
    public boolean purchased;
    public boolean isMembership;
    public boolean freeForMembership;
    public boolean isEnLanguage;
    public boolean isNeedShowReaderBtn;
    public boolean displayLanguage;
}
