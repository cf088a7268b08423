// Stand-in for the Flutter engine's PlatformView (the engine is not available here): a native view
// embedded in the Flutter UI, with optional attach/input hooks.
package io.flutter.plugin.platform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PlatformView {

    @Nullable
    View getView();

    void dispose();

    default void onFlutterViewAttached(@NonNull View flutterView) {
    }

    default void onFlutterViewDetached() {
    }

    default void onInputConnectionLocked() {
    }

    default void onInputConnectionUnlocked() {
    }
}
