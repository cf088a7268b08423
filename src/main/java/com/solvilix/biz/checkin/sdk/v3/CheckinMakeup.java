/*
 * Carries the date of a make-up check-in as a JSON-mapped string.
 */
package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

@Keep
public class CheckinMakeup {

    /**
     * 补卡日期
     */
    public String date;

}
