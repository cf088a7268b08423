/*
 * Result of updating a check-in log: its date, its note and the help flag.
 */
package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

@Keep
public class CheckinLogUpdateResult {
    public String date;
    public String note;
    public boolean needHelp;//是否需要求助, 默认为false，表示不需要
}
