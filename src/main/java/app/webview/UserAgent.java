/*
 * Extracts the Chrome token from a WebView user-agent string and caches it so other code can read
 * it through getChromeVersion.
 */
package app.webview;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class UserAgent {
    
    public static String chromeVersion = null;

    public static String getChromeVersion() {
        return chromeVersion;
    }

    private static final Pattern chromePattern = Pattern.compile("Chrome/\\d+(.\\d+)*");
    public static String parseChromeVersion(String ua) {
        Matcher m = chromePattern.matcher(ua);
        if (m.find()) {
            // The match includes the "Chrome/" prefix, not just the numbers.
            return m.group(0);
        } else {
            return "get version failed";
        }
    }

    public static void updateChromeVersion(String ua) {
        chromeVersion = parseChromeVersion(ua);
    }
}
