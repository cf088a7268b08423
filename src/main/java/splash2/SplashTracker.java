/*
 * Sends analytics events when a splash screen is viewed or clicked. Each event is tagged with the
 * splash id and a short app name derived from the running package. Both methods share the same
 * package-to-name mapping and differ only in the event name.
 */
package splash2;

import android.content.Context;

import app.tracking2.Tracker;

public class SplashTracker {
    public static void logSplashView(final Context context, final String splashId) {
        // The checks are independent ifs that compare exact package names, so a package matching
        // none of them, such as com.solvilix.words.debug, keeps "unknown".
        String appName = "unknown";
        if ("com.solvilix.words".equals(context.getPackageName())) {
            appName = "words";
        }
        if ("com.solvilix.news".equals(context.getPackageName())) {
            appName = "news";
        }
        if ("com.solvilix.listen".equals(context.getPackageName())) {
            appName = "listen";
        }
        if ("com.solvilix.sentence".equals(context.getPackageName())) {
            appName = "sentence";
        }
        if ("com.solvilix.speak".equals(context.getPackageName())) {
            appName = "speak";
        }
        if ("com.solvilix.reader".equals(context.getPackageName())) {
            appName = "reader";
        }

        // Example: package com.solvilix.news sends op_splash_view with app_name "news" and the
        // given splash_id.
        Tracker.getDefault().createEvent("op_splash_view")
                .put("app_name", appName)
                .put("splash_id", splashId)
                .send();
    }

    public static void logSplashClick(final Context context, final String splashId) {
        // Repeats the mapping in logSplashView, so a new app must be added to both:
        // com.solvilix.reader gives "reader", and any unlisted package gives "unknown".
        String appName = "unknown";
        if ("com.solvilix.words".equals(context.getPackageName())) {
            appName = "words";
        }
        if ("com.solvilix.news".equals(context.getPackageName())) {
            appName = "news";
        }
        if ("com.solvilix.listen".equals(context.getPackageName())) {
            appName = "listen";
        }
        if ("com.solvilix.sentence".equals(context.getPackageName())) {
            appName = "sentence";
        }
        if ("com.solvilix.speak".equals(context.getPackageName())) {
            appName = "speak";
        }
        if ("com.solvilix.reader".equals(context.getPackageName())) {
            appName = "reader";
        }

        Tracker.getDefault().createEvent("op_splash_click")
                .put("app_name", appName)
                .put("splash_id", splashId)
                .send();
    }
}
