/*
 * Wraps a status string. The constants list the status values defined here, and the field stays a
 * plain string, so any other value is kept as received.
 */
package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

@Keep
public class CheckinStatus {

    public static final String HAVE_CHECKIN = "HAVE_CHECKIN";
    public static final String NOT_YET_CHECKIN = "NOT_YET_CHECKIN";
    public static final String FORBIDDEN_CHECKIN_REQUIRED = "FORBIDDEN_CHECKIN_REQUIRED";
    public static final String FORBIDDEN_CHECKIN_ANY = "FORBIDDEN_CHECKIN_ANY";

    public String status;
}
