package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** Where the user is in a book: the article and paragraph last read. */
@Keep
public class ChapterRecordInfo {
    public String articleId;
    public String paragraphId;
}
