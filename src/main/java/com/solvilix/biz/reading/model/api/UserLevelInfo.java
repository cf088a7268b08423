package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** The word level a user marks in articles; status 1 is on, 2 is off. */
@Keep
public class UserLevelInfo {
    public String levelId;
    public String levelName;
    public int status;

    public boolean isOpen() {
        return status == 1;
    }
}
