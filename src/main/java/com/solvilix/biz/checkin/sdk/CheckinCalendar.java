/*
 * Calendar payload with per-date entries keyed by string, each holding an id and a check-in day
 * count, plus days, image URLs and share links.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareUrls;

import java.util.Map;

@Keep
public class CheckinCalendar {

    @Keep
    public class CheckinDaysInfo {
        public long id;
        public int numCheckinDays;
    }

    public Map<String, CheckinDaysInfo> dates;

    public int days;

    public String imageUrl;

    public String shareImg;

    public ShareUrls shareUrls;
}
