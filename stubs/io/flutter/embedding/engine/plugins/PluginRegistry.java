// Stand-in for the Flutter engine's plugin registry (the engine is not available here): the set of
// FlutterPlugins attached to one engine, at most one per plugin class.
package io.flutter.embedding.engine.plugins;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PluginRegistry {

    /** Attaches plugin to the engine; a second plugin of the same class is ignored. */
    void add(@NonNull FlutterPlugin plugin);

    @Nullable
    FlutterPlugin get(@NonNull Class<? extends FlutterPlugin> pluginClass);
}
