/*
 * Pairs an image Uri with a selected flag; both have setters, so one instance can be toggled or
 * repointed in place.
 */
package com.solvilix.biz.common.model;

import android.net.Uri;

public class UploadImageInfo {

    private Uri mUri;
    private boolean mIsSelected;

    public UploadImageInfo(Uri mUri, boolean mIsSelected) {
        this.mUri = mUri;
        this.mIsSelected = mIsSelected;
    }

    public Uri getUri() {
        return mUri;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public void setUri(Uri mUri) {
        this.mUri = mUri;
    }
}
