package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

/** The chapter being read, with the paragraph the user reached in it. */
@Keep
public class ChapterRecord {
    public Chapter chapter;
    public String paragraphId;
}
