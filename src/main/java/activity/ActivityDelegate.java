/*
 * Declares the contract for an object that wraps an Activity and fans its lifecycle, menu,
 * permission and result events out to registered ActivityCallbacks. Callers register listeners
 * with addCallbacks and drop them with removeCallbacks, and ActivityHooks supplies do-nothing
 * default bodies for each callback.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import aldanor.ViewFinder;

public interface ActivityDelegate {

    void addCallbacks(@NonNull ActivityCallbacks callbacks);

    void removeCallbacks(@NonNull ActivityCallbacks callbacks);

    @NonNull
    Activity getActivity();

    @NonNull
    ViewFinder getPresenter();

    /**
     * Return the intent of the activity, if any
     */
    @Nullable
    Intent getIntent();

    /**
     * Callbacks for the Activity lifecycle and menu methods
     */
    public interface ActivityCallbacks {

        /**
         * Receives the launching intent and the saved state together, and either may be null, as
         * saved state is on a first creation.
         */
        void onCreate(@Nullable Intent intent, @Nullable Bundle savedInstanceState);

        @SensorsDataInstrumented
        boolean onOptionsItemSelected(MenuItem item);

        boolean onCreateOptionsMenu(Menu menu);

        void onResume();

        void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

        boolean onBackPressed();

        void onDestroy();

        void onNewIntent(Intent intent);

        void onPause();

        /**
         * Unlike the Activity method of the same name, this returns a boolean, and the
         * ActivityHooks default returns false.
         */
        boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

        void onRestoreInstanceState(Bundle savedInstanceState);

        void onSaveInstanceState(Bundle outState);

        void onStart();

        void onStop();
    }
}
