/*
 * Version lookups for the engine. The core version is cached once the SDK answers nonzero, and the
 * SDK version is read on every call. The Chromium version is parsed from a user agent supplied by
 * the view factory.
 */
package com.solvilix.lib.webview.x5;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TbsVersionHelper {

    public static int tbsVersion = 0;

    private static final Pattern chromiumVersionPattern = Pattern.compile("Chrome/\\d+(.\\d+)*");

    private static String chromiumVersion;

    public static int getTbsVersion(Context context) {
        // Zero means not yet known, so a zero answer from the SDK is asked for again on the next
        // call.
        if (tbsVersion == 0) {
            tbsVersion = QbSdk.getTbsVersion(context);
        }
        return tbsVersion;
    }

    public static int getTbsSdkVersion() {
        return QbSdk.getTbsSdkVersion();
    }

    private static String extractChromiumVersion(String userAgent) {
        Matcher matcher = chromiumVersionPattern.matcher(userAgent);
        // If nothing matches, the fixed fallback text is stored instead of a version.
        if (matcher.find()) {
            return matcher.group(0);
        } else {
            return "get version failed";
        }
    }

    public static String getChromiumVersion() {
        return chromiumVersion;
    }

    public static void setChromiumVersion(String userAgent) {
        chromiumVersion = extractChromiumVersion(userAgent);
    }
}
