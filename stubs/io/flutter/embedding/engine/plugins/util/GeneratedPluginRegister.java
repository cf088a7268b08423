// Stand-in for the Flutter engine's GeneratedPluginRegister (the engine is not available here):
// hands the engine to a build-generated io.flutter.plugins.GeneratedPluginRegistrant.registerWith
// when the app has one; otherwise nothing is registered.
package io.flutter.embedding.engine.plugins.util;

import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class GeneratedPluginRegister {
    private static final String TAG = "GeneratedPluginsRegister";

    private GeneratedPluginRegister() {
    }

    public static void registerGeneratedPlugins(@NonNull FlutterEngine flutterEngine) {
        try {
            Class<?> registrant = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant");
            Method registerWith = registrant.getDeclaredMethod("registerWith", FlutterEngine.class);
            registerWith.invoke(null, flutterEngine);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Log.w(TAG, "No GeneratedPluginRegistrant found; no generated plugins registered.");
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "Registering generated plugins failed", e);
        }
    }
}
