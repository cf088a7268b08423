package com.solvilix.biz.reading.model.api;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The translation of a selected passage: the official (bilingual) translation, readable only by
 * members, and the machine translation, both sent encoded; the sentences the passage covers.
 */
@Keep
public class SentenceTranslation {
    public String bilingualText;
    public String mtText;
    public List<String> sentenceIds;
    public String sourceContent;
    /** The official translation is being tried out (not yet bought). */
    public boolean isTrial;
    /** The user may read the official translation. */
    public boolean bilingualAvailable;

    public boolean bilingualSupport() {
        return !TextUtils.isEmpty(bilingualText);
    }

    public boolean mtSupport() {
        return !TextUtils.isEmpty(mtText);
    }

    public boolean translateEnable() {
        return bilingualSupport() || mtSupport();
    }

    public boolean bilingualEnable() {
        return bilingualAvailable;
    }

    public boolean isTrial() {
        return isTrial;
    }
}
