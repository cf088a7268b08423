/*
 * Reads and writes HTTP debug settings (a debug flag and two base URL overrides) in a private
 * SharedPreferences file named by SCHEME. Setters write synchronously through commit and ignore
 * its result. Getters fall back to false or an empty string when the key is unset. A null context
 * makes setters do nothing and getters return their fallback values.
 */
package com.solvilix.base.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.lib.anr.mt.MethodTrace;

public class HttpDebugUtil {
    private static final String DEBUG_KEY = "debug_http";
    private static final String API_BASE_URL_KEY = "api_base_url";
    private static final String APIV3_BASE_URL_KEY = "apiv3_base_url";
    private static final String SCHEME = "solvilix_common";

    public static boolean isOn(Context context) {
        MethodTrace.enter(42650);
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(SCHEME, Context.MODE_PRIVATE);
            // An absent key reads as false, so debugging stays off until setDebugStatus stores
            // true.
            boolean on = pref.getBoolean(DEBUG_KEY, false);
            MethodTrace.exit(42650);
            return on;
        }
        MethodTrace.exit(42650);
        return false;
    }


    /**
     * Always the negation of isOn, including the null-context case, where it returns true.
     */
    public static boolean isOff(Context context) {
        MethodTrace.enter(42651);
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(SCHEME, Context.MODE_PRIVATE);
            boolean on = pref.getBoolean(DEBUG_KEY, false);
            MethodTrace.exit(42651);
            return !on;
        }
        MethodTrace.exit(42651);
        return true;
    }

    public static void setDebugStatus(Context context, boolean on) {
        MethodTrace.enter(42649);
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(SCHEME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(DEBUG_KEY, on);
            // commit writes to disk before returning, so a later read sees the value; its boolean
            // success result is discarded.
            editor.commit();
        }
        MethodTrace.exit(42649);
    }

    public static void setApiBaseUrl(Context context, String url) {
        MethodTrace.enter(42652);
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(SCHEME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // Passing null as url removes the key, after which getApiBaseUrl returns the empty
            // fallback.
            editor.putString(API_BASE_URL_KEY, url);
            editor.commit();
        }
        MethodTrace.exit(42652);
    }

    public static void setApiV3BaseUrl(Context context, String url) {
        MethodTrace.enter(42653);
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(SCHEME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(APIV3_BASE_URL_KEY, url);
            editor.commit();
        }
        MethodTrace.exit(42653);
    }

    public static String getApiBaseUrl(Context context) {
        MethodTrace.enter(42654);
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(SCHEME, Context.MODE_PRIVATE);
            // An empty string, not null, marks a missing override, so callers can test isEmpty
            // without a null check.
            String url = pref.getString(API_BASE_URL_KEY, "");
            MethodTrace.exit(42654);
            return url;
        }
        MethodTrace.exit(42654);
        return "";
    }

    public static String getApiV3BaseUrl(Context context) {
        MethodTrace.enter(42655);
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(SCHEME, Context.MODE_PRIVATE);
            String url = pref.getString(APIV3_BASE_URL_KEY, "");
            MethodTrace.exit(42655);
            return url;
        }
        MethodTrace.exit(42655);
        return "";
    }

    public static void enableITEnvironment(Context context) {
        MethodTrace.enter(42656);
        // Both base URLs are stored before the flag is switched on, so by the time isOn reports
        // true the overrides are already in place.
        setApiBaseUrl(context, "https://rest.test-env.example/");
        setApiV3BaseUrl(context, "https://apiv3.test-env.example/");
        setDebugStatus(context, true);
        MethodTrace.exit(42656);
    }

    public HttpDebugUtil() {
        MethodTrace.enter(42648);
        MethodTrace.exit(42648);
    }
}
