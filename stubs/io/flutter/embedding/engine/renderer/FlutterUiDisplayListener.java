// Stand-in for the Flutter engine's FlutterUiDisplayListener (the engine and its renderer are not
// available here): told when Flutter UI starts and stops being shown.
package io.flutter.embedding.engine.renderer;

public interface FlutterUiDisplayListener {

    void onFlutterUiDisplayed();

    void onFlutterUiNoLongerDisplayed();
}
