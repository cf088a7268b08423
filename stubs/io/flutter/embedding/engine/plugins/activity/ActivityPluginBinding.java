// Stand-in for the Flutter engine's ActivityPluginBinding (the engine is not available here): the
// host Activity, its lifecycle and registration of activity-event listeners.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.PluginRegistry;

/**
 * Unlike Flutter's ActivityPluginBinding, this stub offers no user-leave-hint listener
 * registration, so no plugin hears of onUserLeaveHint.
 */
public interface ActivityPluginBinding {

    @NonNull
    Activity getActivity();

    /** A HiddenLifecycleReference; see FlutterLifecycleAdapter. */
    @NonNull
    Object getLifecycle();

    void addActivityResultListener(@NonNull PluginRegistry.ActivityResultListener listener);

    void removeActivityResultListener(@NonNull PluginRegistry.ActivityResultListener listener);

    void addRequestPermissionsResultListener(@NonNull PluginRegistry.RequestPermissionsResultListener listener);

    void removeRequestPermissionsResultListener(@NonNull PluginRegistry.RequestPermissionsResultListener listener);

    void addOnNewIntentListener(@NonNull PluginRegistry.NewIntentListener listener);

    void removeOnNewIntentListener(@NonNull PluginRegistry.NewIntentListener listener);

    void addOnSaveStateListener(@NonNull OnSaveInstanceStateListener listener);

    void removeOnSaveStateListener(@NonNull OnSaveInstanceStateListener listener);

    interface OnSaveInstanceStateListener {
        void onSaveInstanceState(@NonNull Bundle bundle);

        void onRestoreInstanceState(@Nullable Bundle bundle);
    }
}
