// Stand-in for the Flutter engine's PlatformViewRegistry (the engine is not available here):
// plugins register a PlatformViewFactory under a view type name.
package io.flutter.plugin.platform;

import androidx.annotation.NonNull;

public interface PlatformViewRegistry {

    /** Returns false if the view type was already registered. */
    boolean registerViewFactory(@NonNull String viewTypeId, @NonNull PlatformViewFactory factory);
}
