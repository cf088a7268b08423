// Stand-in for the Flutter embedding's FlutterEngineConfigurator (the engine is not available
// here): a host Activity that sets up and tears down the engine its FlutterFragment creates.
package io.flutter.embedding.android;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

public interface FlutterEngineConfigurator {

    void configureFlutterEngine(@NonNull FlutterEngine flutterEngine);

    void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine);
}
