package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** The reading settings a user changes, as posted. */
@Keep
public class ReadingSettingsReq {
    public boolean autoAddWord;
    public boolean autoPronunciationByLookUpDict;
    public boolean collinsDictionaryOn;
    public boolean descriptionOfIntelligentSortOn;
    public String wordPronunciationId;
    public String descriptionDisplayId;
}
