package com.solvilix.biz.flutter.channel;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.common.ToastUtils;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * Serves "com.solvilix.app/toast": shows Flutter's messages with the app's toast.
 */
public class ToastChannel implements ChannelPlugin {

  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    Context context = binding.getApplicationContext();
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/toast");
    channel.setMethodCallHandler((call, result) -> {
      if ("showToast".equals(call.method)) {
        ToastUtils.show(context, (String) call.argument("message"));
        result.success(null);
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
