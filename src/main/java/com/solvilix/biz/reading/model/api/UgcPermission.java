package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** UgcPermission of the reading API's answers: whether the user may read and write reviews. */
@Keep
public class UgcPermission {
    public boolean isForbidden;
    public String msg;

    public boolean isReviewRWForbidden() {
        return isForbidden;
    }
}
