/*
 * Answers one Flutter call, "fetchCurrentUserId", by reading the user id from UserStore through
 * the application context. The context is captured when the engine attaches and dropped on detach.
 * While it is null, the reply is an empty string instead of a store lookup.
 */
package com.solvilix.biz.flutter.channel;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import app.env.UserStore;

/**
 * Answers "fetchCurrentUserId" on the "com.solvilix.app/user" channel from the stored user session.
 */
public class UserPlugin implements ChannelPlugin {

    private MethodChannel channel;
    private Context appContext = null;

    private void replyCurrentUserId(MethodCall methodCall, MethodChannel.Result result) {
        // Before engine attach, or after detach, there is no context to read the store with, so
        // Dart receives "" rather than an error.
        if (appContext == null) {
            result.success("");

        } else {
            // Whatever value the userId field holds is passed to Dart unchanged.
            String userId = UserStore.getUserV2(appContext).userId;
            result.success(userId);
        }
    }

    private void handleMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if ("fetchCurrentUserId".equals(methodCall.method)) {
            this.replyCurrentUserId(methodCall, result);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        appContext = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/user");
        channel.setMethodCallHandler((call, result) -> {
            handleMethodCall(call, result);
        });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        // Clearing the context sends any later reply down the empty-string branch.
        appContext = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        ChannelPlugin.super.onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        ChannelPlugin.super.onDetachedFromActivity();
    }

}
