/*
 * A user's reminder settings: phone fields, status, days remaining, and the reminder time as hour
 * and minute.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

@Keep
public class ReminderOptions {

    public long userId;
    public String mobile;
    public String displayNumber;
    public int status;

    public int daysRemain;

    public int remindMinute;

    public int remindHour;
}
