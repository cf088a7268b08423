/*
 * Builds the User-Agent header once from device and app details, then hands it out, plus cached
 * variants with a platform suffix. init() must run before any getter, or they throw. Each input is
 * trimmed, has spaces replaced with underscores, and is put into a fixed template, and the result
 * is reduced to printable ASCII.
 */
package com.solvilix.base.http;

import android.util.ArrayMap;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.Map;

import okio.Buffer;

import org.apache.commons.lang.StringUtils;

public class SolvilixUserAgent {
    private static final String USER_AGENT_FORMAT = "bayAgent/1.1 Android/{platform_version} {code_name}/{app_version} {channel}/0 {brand}/{phone_model} frontend/{front_end_version} api/2.2 device/Mobile";
    private static String sUserAgent;
    private static Map<String, String> sPlatformUserAgents;

    static {
        MethodTrace.enter(42763);
        // Null is the "not initialised" marker checked by both get methods.
        sUserAgent = null;
        sPlatformUserAgents = null;
        MethodTrace.exit(42763);
    }

    public SolvilixUserAgent() {
        MethodTrace.enter(42755);
        MethodTrace.exit(42755);
    }

    public static void init(String platformVersion, String codeName, String appVersion,
                            String channel, String brand, String phoneModel, String frontEndVersion) {
        MethodTrace.enter(42756);
        String platformVersion1 = safeFormat(platformVersion);
        String codeName1 = safeFormat(codeName);
        String appVersion1 = safeFormat(appVersion);
        String channel1 = safeFormat(channel);
        String brand1 = safeFormat(brand);
        String phoneModel1 = safeFormat(phoneModel);
        String frontEndVersion1 = safeFormat(frontEndVersion);
        // String.replace swaps every occurrence of each placeholder, and the ASCII pass runs
        // afterwards so it also covers the inserted values.
        sUserAgent = toHumanReadableAscii(USER_AGENT_FORMAT
                .replace("{platform_version}", platformVersion1)
                .replace("{code_name}", codeName1)
                .replace("{app_version}", appVersion1)
                .replace("{channel}", channel1)
                .replace("{brand}", brand1)
                .replace("{phone_model}", phoneModel1)
                .replace("{front_end_version}", frontEndVersion1)
        );
        MethodTrace.exit(42756);
    }

    private static String safeFormat(String input) {
        MethodTrace.enter(42762);
        // trimToEmpty turns null into an empty string, so missing values leave an empty slot
        // rather than the text "null"; for example " Pixel 7 " becomes "Pixel_7".
        String output = StringUtils.replace(StringUtils.trimToEmpty(input), " ", "_");
        MethodTrace.exit(42762);
        return output;
    }

    // Replaces every code point outside printable ASCII with '?'
    private static String toHumanReadableAscii(String s) {
        MethodTrace.enter(42761);
        int length = s.length();
        // Scans until the first code point outside 32 to 126; if there is none, the original
        // string is returned without a copy.
        for (int index = 0; index < length; ) {
            int c = s.codePointAt(index);
            if (c <= 31 || c >= 0x7f) {
                Buffer buffer = new Buffer();
                // Copies the clean prefix as is, then rewrites the rest one code point at a time,
                // so "Café x" becomes "Caf? x" and a two-char surrogate pair gives a single '?'.
                buffer.writeUtf8(s, 0, index);
                while (index < length) {
                    int codePoint = s.codePointAt(index);
                    buffer.writeUtf8CodePoint(codePoint > 31 && codePoint < 0x7f ? codePoint : '?');
                    index += Character.charCount(codePoint);
                }
                s = buffer.readUtf8();
                MethodTrace.exit(42761);
                return s;
            }
            index += Character.charCount(c);
        }
        MethodTrace.exit(42761);
        return s;
    }

    public static String get() {
        MethodTrace.enter(42757);
        String str = sUserAgent;
        if (str == null) {
            RuntimeException runtimeException = new RuntimeException("call init() first");
            MethodTrace.exit(42757);
            throw runtimeException;
        }
        MethodTrace.exit(42757);
        return str;
    }

    private static String get(@UAPlatform String platform) {
        MethodTrace.enter(42758);
        if (sUserAgent == null) {
            RuntimeException runtimeException = new RuntimeException("call init() first");
            MethodTrace.exit(42758);
            throw runtimeException;
        }
        // The map is created lazily, and each platform's entry is built once from the sUserAgent
        // present at its first request; a later init() leaves entries already cached unchanged.
        if (sPlatformUserAgents == null) {
            sPlatformUserAgents = new ArrayMap();
        }
        if (sPlatformUserAgents.get(platform) == null) {
            // For example the "webview" variant is the base agent followed by " webview".
            String platformUserAgent = sUserAgent + " " + platform;
            sPlatformUserAgents.put(platform, platformUserAgent);
        }
        String str = sPlatformUserAgents.get(platform);
        MethodTrace.exit(42758);
        return str;
    }

    public static String getWebView() {
        MethodTrace.enter(42759);
        String str = get("webview");
        MethodTrace.exit(42759);
        return str;
    }

    public static String getFlutter() {
        MethodTrace.enter(42760);
        String str = get("flutter");
        MethodTrace.exit(42760);
        return str;
    }
}
