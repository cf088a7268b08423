/*
 * Receives log records from Flutter and writes them through FileLogger at the matching level. Each
 * sendLog call carries level, tag and message arguments. The activity lifecycle hooks only forward
 * to ActivityBinder.
 */
package com.solvilix.biz.flutter.channel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import logging.FileLogger;

/**
 * Serves "com.solvilix.app/log" and forwards Flutter log lines to FileLogger.
 */
public class LogChannel implements ChannelPlugin {
  @SuppressWarnings("FieldCanBeLocal")
  private MethodChannel channel;

  private void handleMethodCall(MethodCall call, MethodChannel.Result result) {
    if ("sendLog".equals(call.method)) {
      sendLog(call, result);
    } else {
      result.notImplemented();
    }
  }

  private void sendLog(MethodCall methodCall, MethodChannel.Result result) {
    String level = methodCall.argument("level");
    String tag = methodCall.argument("tag");
    String message = methodCall.argument("message");
    // Level names must match exactly. An unknown or missing level writes nothing but still answers
    // success, so Flutter never gets an error for a bad level.
    if (TextUtils.equals(level, "debug")) {
      FileLogger.debug(tag, message);
    } else if (TextUtils.equals(level, "info")) {
      FileLogger.info(tag, message);
    } else if (TextUtils.equals(level, "warning")) {
      FileLogger.warn(tag, message);
    } else if (TextUtils.equals(level, "error")) {
      FileLogger.error(tag, message);
    }
    result.success(null);
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    ActivityBinder.bindActivity(this, binding);
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // The handler is set here, before any sendLog can arrive, and removed in onDetachedFromEngine.
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/log");
    channel.setMethodCallHandler(
        (call, result) -> handleMethodCall(call, result)
    );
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
