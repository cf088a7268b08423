/*
 * Answers environment queries from Flutter using values taken from the hosting activity's launch
 * intent. onAttachedToActivity fills envValues from two parallel string lists, and getEnv later
 * reads that map, so a lookup made before any activity attached finds nothing. Release detection
 * compares the runtime tag with a fixed set of names. The tablet check uses the application
 * context of the engine binding captured by the handler lambda.
 */
package com.solvilix.biz.flutter.channel;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.device.DeviceUtils;
import app.runtime.AppRuntime;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves "com.solvilix.app/env": environment values, release detection and the tablet check.
 */
public class EnvChannel implements ChannelPlugin {

  @SuppressWarnings("FieldCanBeLocal")
  private MethodChannel channel;

  /**
   * Keyed by env name. A duplicate key keeps the last value, and entries survive activity detach
   * because only the activity field is cleared.
   */
  private final Map<String, String> envValues = new HashMap<>();

  private Activity activity;

  private void getEnv(MethodCall methodCall, MethodChannel.Result result) {
    // The argument is the bare key string; an unknown key or a null argument answers null.
    String key = (String) methodCall.arguments;
    result.success(envValues.get(key));
  }

  private void isRelease(MethodCall methodCall, MethodChannel.Result result) {
    String rtTag = AppRuntime.getRuntimeTag();
    // The comparison ignores case, so "STABLE" and "Stable64Only" both count as release; any other
    // tag answers false.
    boolean isRelease = rtTag.equalsIgnoreCase("stable64")
        || rtTag.equalsIgnoreCase("stable")
        || rtTag.equalsIgnoreCase("stable64only");
    result.success(isRelease);
  }

  private void handleMethodCall(FlutterPlugin.FlutterPluginBinding binding,
                                MethodCall call, MethodChannel.Result result) {
    if ("getEnv".equals(call.method)) {
      getEnv(call, result);
    } else if ("isRelease".equals(call.method)) {
      isRelease(call, result);
    } else if ("allowRotate".equals(call.method)) {
      result.success(null);
    } else if ("isPad".equals(call.method)) {
      // Uses the binding captured when the engine attached, so this works even with no activity
      // attached.
      result.success(DeviceUtils.isTablet(binding.getApplicationContext()));
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    activity = binding.getActivity();
    // The env values are the key and value lists that the hosting activity was started with,
    // paired by index.
    ArrayList<String> keyList = activity.getIntent().getStringArrayListExtra("KEY_FLUTTER_ENV_KEY_LIST");
    ArrayList<String> valueList = activity.getIntent().getStringArrayListExtra("KEY_FLUTTER_ENV_VALUE_LIST");
    // If either list is missing, envValues is left unchanged.
    if (keyList != null && valueList != null) {
      // Runs by keyList's size, so valueList must be at least as long; with keys [a, b] and values
      // [1, 2], getEnv("b") answers "2".
      for (int i = 0; i < keyList.size(); i++) {
        envValues.put(keyList.get(i), valueList.get(i));
      }
    }
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/env");
    channel.setMethodCallHandler((call, result) -> handleMethodCall(binding, call, result));
  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }
}
