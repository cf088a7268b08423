/*
 * Answers Flutter's query for the current night-mode setting by reading NightModeUtils each time
 * it is asked, so nothing is cached here. The activity lifecycle hooks only forward to
 * ActivityBinder. The channel handler is set at engine attach and removed at engine detach.
 */
package com.solvilix.biz.flutter.channel;

import androidx.annotation.NonNull;

import com.solvilix.biz.common.utils.NightModeUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Serves "com.solvilix.app/nightmode" and reports whether night mode is enabled.
 */
public class NightModeChannel implements ChannelPlugin {

  @SuppressWarnings("FieldCanBeLocal")
  private MethodChannel channel;

  private void fetchNightMode(MethodCall methodCall, MethodChannel.Result result) {
    // Read fresh on every call, so a setting changed natively shows up at Flutter's next query.
    result.success(NightModeUtils.isNightModeEnabled());
  }


  private void handleMethodCall(MethodCall call, MethodChannel.Result result) {
    if ("fetchCurrentNightMode".equals(call.method)) {
      fetchNightMode(call, result);
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    ActivityBinder.bindActivity(this, binding);
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/nightmode");
    channel.setMethodCallHandler((call, result) -> handleMethodCall(call, result));
  }

  @Override
  public void onDetachedFromActivity() {
    ActivityBinder.unbindActivity(this);
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }
}
