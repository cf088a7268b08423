package com.solvilix.biz.flutter.channel;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/**
 * Lifecycle contract shared by the channel classes: engine attach and detach must be implemented,
 * while activity attach and detach default to doing nothing.
 */
public interface ChannelPlugin {

  default void onAttachedToActivity(ActivityPluginBinding binding) {
  }

  void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding);

  default void onDetachedFromActivity() {
  }

  void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding);
}
