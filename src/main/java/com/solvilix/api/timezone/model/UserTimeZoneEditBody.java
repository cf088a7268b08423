/*
 * Request body carrying one public timezone string as its only field.
 */
package com.solvilix.api.timezone.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class UserTimeZoneEditBody {
    public UserTimeZoneEditBody() {
        MethodTrace.enter(31872);
        MethodTrace.exit(31872);
    }

    public String timezone;
}
