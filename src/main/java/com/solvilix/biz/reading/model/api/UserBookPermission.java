package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

/** The user's permission for a book or article; status 3 means it may not be read. */
@Keep
public class UserBookPermission {
    public int permissionStatus;

    public int getPermissionStatus() {
        return permissionStatus;
    }
}
