/*
 * Connects the login method channel to native sign-in helpers. onAttachedToEngine must run first:
 * it registers the channel and fetches the auth service from the service locator.
 * onAttachedToActivity then stores the activity binding that the Google and Apple calls need, and
 * registers this object for activity results. The Google client is created by the first
 * sendGoogleAuth or sendGoogleSignOut call and kept for later calls, and onActivityResult routes
 * results to it only after it exists.
 */
package com.solvilix.biz.flutter.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.registry.ServiceLocator;
import app.share.sdk.ShareSdkFacade;
import app.ui.hook.ActivityHook;
import app.ui.hook.NoOpActivityHookFactory;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import plugin2.PluginHandler;

/**
 * Serves the "com.solvilix.app/login" channel and forwards activity results to the Google sign-in
 * client once that client exists.
 */
public class BayFlutterLoginChannel implements ChannelPlugin, MethodChannel.MethodCallHandler,
    PluginRegistry.ActivityResultListener {

  @SuppressWarnings("FieldCanBeLocal")
  private MethodChannel channel;

  private Context context;
  private ShareSdkFacade authService;
  private ActivityPluginBinding activityBinding;

  /**
   * Null until the first Google call; after that, sign-in, sign-out and activity-result routing
   * all use this one instance.
   */
  private PluginHandler googleAuthClient;

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // 9002: request code of the Google sign-in flow
    if (googleAuthClient != null && requestCode == 9002) {
      googleAuthClient.onActivityResult(requestCode, resultCode, data);
      // True tells the engine that this listener handled the result; false leaves it unclaimed.
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    activityBinding = binding;
    // Registered on the activity binding rather than at engine attach, because result listeners
    // belong to the activity.
    binding.addActivityResultListener(this);
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/login");
    channel.setMethodCallHandler(this);
    context = binding.getApplicationContext();
    authService = ServiceLocator.getInstance().get(ShareSdkFacade.class);
  }

  @Override
  public void onDetachedFromActivity() {
    // Pairs with the registration in onAttachedToActivity so that a detached activity no longer
    // delivers results here.
    activityBinding.removeActivityResultListener(this);
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (TextUtils.equals(call.method, "initGoogle")) {
      result.success(null);
    } else if (TextUtils.equals(call.method, "available")) {
      // Only exact, case-sensitive "google" or "apple" answers true; any other value, including a
      // missing argument (null), answers false.
      final String platform = call.argument("platform");
      if (TextUtils.equals(platform, "google")) {
        result.success(true);
      } else if (TextUtils.equals(platform, "apple")) {
        result.success(true);
      } else {
        // Only google and apple auth are supported
        result.success(false);
      }
    } else if (TextUtils.equals(call.method, "sendGoogleAuth")) {
      if (googleAuthClient == null) {
        // The delegate is built from the binding's activity, so an activity must be attached
        // before the first Google call.
        googleAuthClient = authService.createShareDelegate(activityBinding.getActivity());
      }
      googleAuthClient.setOptions(new PluginHandler.PluginOptions() { });
      try {
        // Anything start throws is sent back to Flutter as error code "1" with the exception
        // message.
        googleAuthClient.start();
      } catch (Exception e) {
        result.error("1", e.getMessage(), null);
      }
    } else if (TextUtils.equals(call.method, "sendAppleAuth")) {
      // Builds a hook from the no-op factory for the current activity, adds an empty listener,
      // then attaches it.
      final ActivityHook hook = new NoOpActivityHookFactory().createHook()
          .create(activityBinding.getActivity());
      hook.addListener(new ActivityHook.Listener() { });
      hook.attach();
    } else if (TextUtils.equals(call.method, "sendGoogleSignOut")) {
      if (googleAuthClient == null) {
        // Same lazy creation as sign-in, so sign-out works even when it is the first Google call.
        googleAuthClient = authService.createShareDelegate(activityBinding.getActivity());
      }
      try {
        googleAuthClient.setCallback(new PluginHandler.PluginCallback() { });
      } catch (Exception e) {
        result.error("1", e.getMessage(), null);
      }
    } else {
      result.notImplemented();
    }
  }

  @Keep
  class AppleAuthJsonBody {
    public String identityToken;
    public String authorizationCode;
    public String userIdentifier;
  }
}
