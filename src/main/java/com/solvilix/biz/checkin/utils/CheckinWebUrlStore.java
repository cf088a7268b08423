/*
 * Stores the check-in web page URL in shared preferences under one fixed key, and reads back an
 * empty string when nothing has been stored.
 */
package com.solvilix.biz.checkin.utils;

import android.content.Context;

import app.util2.SharedPrefs;

public class CheckinWebUrlStore {
    private static final String KEY_CHECKIN_WEB_URL = "key_checkin_web_url";

    public static String getCheckinWebUrl(Context context) {
        return SharedPrefs.getString(context, KEY_CHECKIN_WEB_URL, "");
    }

    public static void setCheckinWebUrl(Context context, String value) {
        SharedPrefs.putString(context, KEY_CHECKIN_WEB_URL, value);
    }
}
