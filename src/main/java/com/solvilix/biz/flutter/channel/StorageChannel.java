package com.solvilix.biz.flutter.channel;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util2.SharedPrefs;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * Serves "com.solvilix.app/storage": Flutter's key-value strings in the app's shared preferences.
 */
public class StorageChannel implements ChannelPlugin {

  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    Context context = binding.getApplicationContext();
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/storage");
    channel.setMethodCallHandler((call, result) -> {
      String key = call.argument("key");
      if ("getString".equals(call.method)) {
        result.success(SharedPrefs.getString(context, key, null));
      } else if ("setString".equals(call.method)) {
        result.success(SharedPrefs.putString(context, key, (String) call.argument("value")));
      } else if ("remove".equals(call.method)) {
        result.success(SharedPrefs.remove(context, key));
      } else {
        result.notImplemented();
      }
    });
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }
}
