package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** UserBookInfo of the reading API's answers. */
@Keep
public class UserBookInfo {
    public ChapterRecordInfo currReadPosition;
}
