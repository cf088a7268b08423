package com.solvilix.biz.reading.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Which reading screens are being recovered (rebuilt after a configuration change or a return from
 * a screen that keeps their audio going), by their class's simple name.
 */
public final class ReadRecoverUtil {

    private static final ReadRecoverUtil INSTANCE = new ReadRecoverUtil();

    private final Set<String> recovering = new HashSet<>();

    private ReadRecoverUtil() {
    }

    public static ReadRecoverUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void setRecovering(String screen, boolean value) {
        if (value) {
            recovering.add(screen);
        } else {
            recovering.remove(screen);
        }
    }

    public synchronized boolean isRecovering(String screen) {
        return recovering.contains(screen);
    }

    /** The news reader's ids, saved so a rebuilt reader opens the same place. */
    public static class NewsData {
        public final String articleId;
        public final String paragraphId;

        public NewsData(String articleId, String paragraphId) {
            this.articleId = articleId;
            this.paragraphId = paragraphId;
        }
    }

    /** Where the reader's recovery is: 17 while its state is being saved, 19 once it is on screen again. */
    private static int state;
    private static NewsData newsData;

    public static void setState(int value) {
        state = value;
    }

    public static int getState() {
        return state;
    }

    public static void saveNewsData(NewsData data) {
        newsData = data;
    }

    public static NewsData getNewsData() {
        return newsData;
    }

    private int registered;

    /** Screens created again from saved state are recovering until they are resumed. */
    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setRecovering(activity.getClass().getSimpleName(), savedInstanceState != null);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setRecovering(activity.getClass().getSimpleName(), false);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            setRecovering(activity.getClass().getSimpleName(), false);
        }
    };

    /** Each open reader registers once; the watch on the app's screens runs while any is registered. */
    public synchronized void register(Application app) {
        if (registered++ == 0) {
            app.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public synchronized void unregister(Application app) {
        if (registered > 0 && --registered == 0) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    /** A reader's place is worth saving while a reader is registered (screen: the reader's class name). */
    public synchronized boolean shouldSave(String screen) {
        return registered > 0;
    }
}
