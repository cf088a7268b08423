package com.solvilix.school.common;

import android.content.Context;

import com.solvilix.school.webview.SchoolWebService;

/**
 * Main-process set-up that waits for the privacy agreement (the splash policy stage, and
 * AppRuntimeModule once the notice was shown): the X5 (TBS) web view when it is enabled, whose SDK
 * may only start after the user agreed (the system web view is set up by AppRuntimeModule).
 */
public final class SchoolInitializer {

    private SchoolInitializer() {
    }

    public static void initApplication(Context context) {
        SchoolWebService.initX5WebView(context);
    }
}
