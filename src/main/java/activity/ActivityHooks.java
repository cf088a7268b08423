package activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import activity.ActivityDelegate.ActivityCallbacks;

/**
 * Supplies static default bodies for every ActivityCallbacks method, each taking the callbacks
 * object as its first argument. All of them do nothing and every boolean one returns false. The
 * one exception is onOptionsItemSelected, which also reports the menu click to the SensorsData
 * auto-track helper before returning false.
 */
public final class ActivityHooks {
    public static void onCreate(ActivityCallbacks hook
            , @Nullable Intent intent, @Nullable Bundle savedInstanceState) {

    }

    @SensorsDataInstrumented
    public static boolean onOptionsItemSelected(ActivityCallbacks hook, MenuItem item) {
        // The callbacks object, not an Activity, is handed to the tracker along with the item.
        SensorsDataAutoTrackHelper.trackMenuItem(hook, item);
        // Returning false reports the item as not handled, in the way the Android menu convention
        // reads it.
        return false;
    }


    public static boolean onCreateOptionsMenu(ActivityCallbacks hook, Menu menu) {
        return false;
    }


    public static void onResume(ActivityCallbacks hook) {

    }


    public static void onActivityResult(ActivityCallbacks hook, int requestCode, int resultCode
            , @Nullable Intent data) {

    }


    /**
     * False here means the back press is not handled by default.
     */
    public static boolean onBackPressed(ActivityCallbacks hook) {
        return false;
    }


    public static void onDestroy(ActivityCallbacks hook) {

    }


    public static void onNewIntent(ActivityCallbacks hook, Intent intent) {

    }


    public static void onPause(ActivityCallbacks hook) {

    }


    public static boolean onRequestPermissionsResult(ActivityCallbacks hook, final int requestCode
            , @NonNull final String[] permissions
            , @NonNull final int[] grantResults) {

        return false;

    }


    public static void onRestoreInstanceState(ActivityCallbacks hook, Bundle savedInstanceState) {

    }


    public static void onSaveInstanceState(ActivityCallbacks hook, Bundle outState) {

    }


    public static void onStart(ActivityCallbacks hook) {

    }


    public static void onStop(ActivityCallbacks hook) {

    }
}
