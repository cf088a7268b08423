/*
 * Pairs a splash with a local file path. Whether it matches another splash is decided by id alone.
 */
package com.solvilix.biz.app.sdk.startup.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class CachedAdvertSplash {

    private AdvertSplash mAdvertSplash;
    private String mLocalFilePath;

    public CachedAdvertSplash(AdvertSplash advertSplash, String localFilePath) {
        mAdvertSplash = advertSplash;
        mLocalFilePath = localFilePath;
    }

    public AdvertSplash getAdvertSplash() {
        return mAdvertSplash;
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    /**
     * Returns false when either side is null. Otherwise two splashes whose ids are both null count
     * as equal, since TextUtils.equals(null, null) is true.
     */
    public boolean isEqual(AdvertSplash advertSplash) {
        if (mAdvertSplash == null)
            return false;

        if (advertSplash == null)
            return false;

        return TextUtils.equals(mAdvertSplash.id, advertSplash.id);
    }
}
