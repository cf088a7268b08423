// Stand-in for the Flutter engine's FlutterEngine (the native engine, renderer and Dart VM are not
// available here): holds the in-process messenger (DartExecutor), the platform-view registry and
// the plugins attached to it, and detaches them all on destroy().
package io.flutter.embedding.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

public class FlutterEngine {
    private final DartExecutor dartExecutor;
    private final PlatformViewRegistryImpl platformViews;
    private final EnginePlugins plugins;

    public FlutterEngine(@NonNull Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        dartExecutor = new DartExecutor();
        platformViews = new PlatformViewRegistryImpl(appContext, dartExecutor);
        // Flutter assets are packaged under assets/flutter_assets/ in the APK.
        FlutterPlugin.FlutterAssets assets = subpath -> "flutter_assets" + (subpath.startsWith("/") ? "" : "/") + subpath;
        plugins = new EnginePlugins(new FlutterPlugin.FlutterPluginBinding(
                appContext, this, dartExecutor, platformViews, assets), platformViews);
    }

    @NonNull
    public PluginRegistry getPlugins() {
        return plugins;
    }

    @NonNull
    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    @NonNull
    public PlatformViewRegistryImpl getPlatformViews() {
        return platformViews;
    }

    /** Activity attachment and activity-event dispatch for the host (FlutterFragment). */
    @NonNull
    public EnginePlugins getActivityControlSurface() {
        return plugins;
    }

    /** Detaches every plugin and disposes every platform view. */
    public void destroy() {
        plugins.removeAll();
        platformViews.disposeAll();
    }
}
