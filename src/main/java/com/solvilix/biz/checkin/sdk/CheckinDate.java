/*
 * Plain data holder for a session date, local time, channel list and timezone.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

@Keep
public class CheckinDate {

    public String sessionDate;

    public String localTime;

    public String[] channels;

    public String timezone;

}
