package com.solvilix.school.common;

import android.content.Context;

import com.solvilix.lib.webview.x5.TbsService;

/**
 * Main-process set-up that waits for the privacy agreement (the splash policy stage, and
 * AppRuntimeModule once the notice was shown): the X5 (TBS) web core, whose SDK may only start
 * after the user agreed.
 */
public final class SchoolInitializer {

    private SchoolInitializer() {
    }

    public static void initApplication(Context context) {
        TbsService.init(context);
    }
}
