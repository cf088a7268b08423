/*
 * Samples the app's on-disk size on Android 8.0 and later and reports it as one analytics event.
 * checkStorageStats starts a background thread that waits ten seconds, decides whether to collect,
 * records today's date in SharedPrefs, queries StorageStatsManager for this app's uid, and sends
 * the app, data and cache sizes in megabytes. A stored random number picks about 5% of installs
 * unless collection is forced, and a stored check date limits collection to once per calendar day.
 */
package com.solvilix.biz.app.sdk.msic;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.storage.StorageManager;
import android.util.Log;

import app.util2.SharedPrefs;
import app.tracking2.KibTracker;
import app.tracking2.Tracker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class StorageStatsChecker {

    public static void checkStorageStats(Context context, boolean forceCollect) {
        // StorageStatsManager and queryStatsForUid exist only from API 26, so older systems skip
        // collection entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Log.d("StorageStatsChecker", "OS version is lower than 8.0, just return");
            return;
        }

        Log.d("StorageStatsChecker", "Start delay task to collect data...");
        // The work runs off the caller's thread; this method returns at once and reports nothing
        // back.
        new Thread(new StorageStatsTask(forceCollect, context), "StorageStatesCheckThread").start();
    }

    private static class StorageStatsTask implements Runnable {

        private final Context appContext;
        private final boolean forceCollect;

        StorageStatsTask(boolean forceCollect, Context context) {
            // Keeping the application context means the thread holds no reference to a passed-in
            // Activity while it sleeps and queries.
            this.appContext = context.getApplicationContext();
            this.forceCollect = forceCollect;
        }

        @Override public void run() {
            try {
                Thread.sleep(10 * 1000);

                Date today = new Date();
                // Reads as (!forceCollect && !isTargetUser) || !shouldCollectToday: forcing skips
                // the sampling check, so isTargetUser is not even called, but a forced run still
                // stops if today was already checked.
                if (!forceCollect && !isTargetUser(appContext)
                    || !shouldCollectToday(appContext, today)) {
                    Log.d("StorageStatsChecker", "Not a target user, just return");
                    return;
                }

                Log.d("StorageStatsChecker", "start data collect...");
                // The date is saved before the query, so a failure further down still counts as
                // today's check.
                saveCheckDate(appContext, today);

                String packageName = appContext.getPackageName();
                StorageStatsManager storageStatsManager =
                        (StorageStatsManager) appContext.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageManager storageManager =
                        (StorageManager) appContext.getSystemService(Context.STORAGE_SERVICE);
                // The volume UUID comes from a path built from the parent of getDataDir plus the
                // package name, and the uid from the package info; queryStatsForUid needs both.
                UUID uuid = storageManager.getUuidForPath(
                        new File(appContext.getDataDir().getParent(), packageName));
                int uid = appContext.getPackageManager()
                                .getApplicationInfo(packageName, PackageManager.GET_META_DATA).uid;
                StorageStats stats = storageStatsManager.queryStatsForUid(uuid, uid);

                long applicationBytes = stats.getAppBytes();
                long dataBytes = stats.getDataBytes();
                long cacheBytes = stats.getCacheBytes();
                Tracker kibEvent = Tracker.getInstance(KibTracker.class);
                kibEvent.createEvent("arch-app_storage_size_android")
                        .put("storage_size_app_int", toMegabytes(applicationBytes))
                        .put("storage_size_data_int", toMegabytes(dataBytes))
                        .put("storage_size_cache_int", toMegabytes(cacheBytes))
                        .send();
                Log.d("StorageStatsChecker",
                        "app: " + toMegabytes(applicationBytes)
                                + " MB, data: " + toMegabytes(dataBytes)
                                 + " MB, cache: " + toMegabytes(cacheBytes) + " MB");
            } catch (Throwable e) {
                e.printStackTrace();
                Log.e("StorageStatsChecker", "error with data collect! " + e);
            }
        }
    }

    /**
     * Uses decimal megabytes with truncating division: 2,500,000 bytes gives 2, and anything under
     * 1,000,000 gives 0.
     */
    private static long toMegabytes(long bytes) {
        return bytes / 1000 / 1000;
    }

    /**
     * Draws a number from 0 to 99 once per install and stores it, with -1 meaning not yet drawn;
     * only values 0 to 4 pass, so the same 5 in 100 installs are sampled every time.
     */
    private static boolean isTargetUser(Context context) {
        int random = SharedPrefs.getInt(context, "KEY_STORAGE_STATE_CHECK_RND", -1);
        if (random == -1) {
            random = new Random().nextInt(100);
            SharedPrefs.putInt(context, "KEY_STORAGE_STATE_CHECK_RND", random);
        }
        Log.d("StorageStatsChecker", "Random number is " + random);
        return random < 5;
    }

    private static boolean shouldCollectToday(Context context, Date now) {
        Date lastCheckDay = loadCheckDate(context);
        if (lastCheckDay == null) {
            Log.d("StorageStatsChecker", "Today has not checked. This is the first check");
            return true;
        }
        if (isSameDay(lastCheckDay, now)) {
            Log.d("StorageStatsChecker", "Today has checked");
            return false;
        }
        Log.d("StorageStatsChecker", "Today has not checked");
        return true;
    }
    /**
     * Compares year and day of year in the default time zone, so 31 December and the next 1
     * January count as different days.
     */
    private static boolean isSameDay(Date d1, Date d2) {
        Calendar calendar = Calendar.getInstance();
        Calendar check = Calendar.getInstance();
        calendar.setTime(d1);
        check.setTime(d2);

        return calendar.get(Calendar.DAY_OF_YEAR) == check.get(Calendar.DAY_OF_YEAR)
                && calendar.get(Calendar.YEAR) == check.get(Calendar.YEAR);
    }

    private static Date loadCheckDate(Context context) {
        String rawString = SharedPrefs.getString(context, "KEY_STORAGE_STATE_CHECK_DATE", null);
        if (rawString == null) {
            Log.d("StorageStatsChecker", "load check date: null");
            return null;
        }
        Log.d("StorageStatsChecker", "load check date: " + rawString);
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
        try {
            return format.parse(rawString);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("StorageStatsChecker", "load check date failed! " + e.toString());
            // An unparseable value is overwritten with null, and returning null makes
            // shouldCollectToday allow collection.
            SharedPrefs.putString(context, "KEY_STORAGE_STATE_CHECK_DATE", null);
            return null;
        }
    }

    /**
     * Uses the same pattern as loadCheckDate so the saved string can be parsed back.
     */
    private static void saveCheckDate(Context context, Date date) {
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
        String string = format.format(date);
        SharedPrefs.putString(context, "KEY_STORAGE_STATE_CHECK_DATE", string);
        Log.d("StorageStatsChecker", "save check date: " + string);
    }
}
