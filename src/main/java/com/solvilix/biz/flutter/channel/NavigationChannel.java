/*
 * Handles navigation messages from Flutter. onLoginSuccess becomes a local broadcast that native
 * receivers in the same process can observe, sent through the activity binding stored at attach.
 * isFlutterRoot and systemPop are only acknowledged with null.
 */
package com.solvilix.biz.flutter.channel;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Serves "com.solvilix.app/navigation" and relays login success to native code as a local
 * broadcast.
 */
public class NavigationChannel implements ChannelPlugin {

  @SuppressWarnings("FieldCanBeLocal")
  private MethodChannel channel;

  /**
   * Non-null only between activity attach and detach; sendLoginSuccess checks it before use.
   */
  private ActivityPluginBinding activityBinding;

  private void handleMethodCall(MethodCall call, MethodChannel.Result result) {
    if ("onLoginSuccess".equals(call.method)) {
      sendLoginSuccess(call, result);
    } else if ("isFlutterRoot".equals(call.method)) {
      result.success(null);
    } else if ("systemPop".equals(call.method)) {
      result.success(null);
    } else {
      result.notImplemented();
    }
  }

  private void sendLoginSuccess(MethodCall call, MethodChannel.Result result) {
    // With no activity attached the broadcast is skipped but the call still succeeds, so Flutter
    // cannot tell whether it was sent.
    if (activityBinding != null) {
      // LocalBroadcastManager delivers only inside this app's process, to receivers registered
      // with it for this action string.
      LocalBroadcastManager.getInstance(
          activityBinding.getActivity().getApplicationContext()
      )
        .sendBroadcast(new Intent("com.solvilix.app/navigation/ACTION_LOGIN_SUCCESS"));
    }
    result.success(null);
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    this.activityBinding = binding;
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/navigation");
    channel.setMethodCallHandler((call, result) -> handleMethodCall(call, result));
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
