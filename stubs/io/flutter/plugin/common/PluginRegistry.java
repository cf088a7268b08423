// Stand-in for the Flutter engine's io.flutter.plugin.common.PluginRegistry (the engine is not
// available here): only the activity-event listener interfaces that plugins implement.
package io.flutter.plugin.common;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PluginRegistry {

    interface ActivityResultListener {
        /** Returns true when the result was handled. */
        boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }

    interface RequestPermissionsResultListener {
        /** Returns true when the result was handled. */
        boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    interface NewIntentListener {
        /** Returns true when the intent was handled. */
        boolean onNewIntent(@NonNull Intent intent);
    }
}
