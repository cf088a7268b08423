// Stand-in for the old-location SensorsData SensorsDataAutoTrackHelper; SDK 6.6.1 moved it to
// com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper, which this forwards to.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;
import android.webkit.WebView;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /** Stands in for a WebView.loadUrl call: loads the URL. */
    public static void loadUrl2(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
