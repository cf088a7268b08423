// Stand-in for the Flutter engine's FlutterPlugin (the engine is not available here): a plugin is
// attached to and detached from an engine through a FlutterPluginBinding.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Unlike Flutter's FlutterPluginBinding, this stub's binding has no texture registry, and its
 * FlutterAssets offers only the one-argument subpath lookup, without the by-name or package
 * variants.
 */
public interface FlutterPlugin {

    void onAttachedToEngine(@NonNull FlutterPluginBinding binding);

    void onDetachedFromEngine(@NonNull FlutterPluginBinding binding);

    /** What an engine offers its plugins. */
    class FlutterPluginBinding {
        private final Context applicationContext;
        private final FlutterEngine flutterEngine;
        private final BinaryMessenger binaryMessenger;
        private final PlatformViewRegistry platformViewRegistry;
        private final FlutterAssets flutterAssets;

        public FlutterPluginBinding(@NonNull Context applicationContext, @NonNull FlutterEngine flutterEngine,
                                    @NonNull BinaryMessenger binaryMessenger,
                                    @NonNull PlatformViewRegistry platformViewRegistry,
                                    @NonNull FlutterAssets flutterAssets) {
            this.applicationContext = applicationContext;
            this.flutterEngine = flutterEngine;
            this.binaryMessenger = binaryMessenger;
            this.platformViewRegistry = platformViewRegistry;
            this.flutterAssets = flutterAssets;
        }

        @NonNull
        public Context getApplicationContext() {
            return applicationContext;
        }

        @NonNull
        public FlutterEngine getFlutterEngine() {
            return flutterEngine;
        }

        @NonNull
        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }

        @NonNull
        public PlatformViewRegistry getPlatformViewRegistry() {
            return platformViewRegistry;
        }

        @NonNull
        public FlutterAssets getFlutterAssets() {
            return flutterAssets;
        }
    }

    /** Maps a Flutter asset path to its path inside the APK's assets. */
    interface FlutterAssets {
        @NonNull
        String getAssetFilePathBySubpath(@NonNull String assetSubpath);
    }
}
