/*
 * Holds one user's timezone record as three public strings: a record id, the timezone and the
 * userId.
 */
package com.solvilix.api.timezone.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class UserTimeZone {
    public UserTimeZone() {
        MethodTrace.enter(31871);
        MethodTrace.exit(31871);
    }

    public String id;
    public String timezone;
    public String userId;
}
