package com.solvilix.biz.flutter.channel;

import androidx.annotation.NonNull;

import app.res2.AppUpdater;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

/**
 * Serves "com.solvilix.app/update": a check for a new app version from the Flutter screen, shown
 * with the app's own update dialog.
 */
public class UpdateChannel implements ChannelPlugin {

  private MethodChannel channel;
  private ActivityPluginBinding activityBinding;

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    activityBinding = binding;
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/update");
    channel.setMethodCallHandler((call, result) -> {
      if ("checkUpdate".equals(call.method) && activityBinding != null) {
        new AppUpdater(activityBinding.getActivity()).checkForUpdate(activityBinding.getActivity(), true);
        result.success(null);
      } else {
        result.notImplemented();
      }
    });
  }

  @Override
  public void onDetachedFromActivity() {
    activityBinding = null;
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }
}
