/*
 * Lets Flutter check and request runtime permissions and open the app's system settings page.
 * These calls need an attached activity: onAttachedToActivity stores the binding and registers
 * this object for permission results, and onDetachedFromActivity undoes both. requestPermission
 * queues each Flutter Result in pendingResults but asks the system only for the first.
 * onRequestPermissionsResult later answers every queued Result with the same status.
 */
package com.solvilix.biz.flutter.channel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves "com.solvilix.app/permission". Permissions are addressed by index into the permissions
 * array, so the Flutter side must use the same order.
 */
public class PermissionChannel implements ChannelPlugin, PluginRegistry.RequestPermissionsResultListener {

  /**
   * Matched in onRequestPermissionsResult to pick out answers to this channel's own requests.
   */
  private static final int REQUEST_CODE = 11451;

  @SuppressWarnings("FieldCanBeLocal")
  private MethodChannel channel;

  /**
   * Holds one entry, so 0 is the only valid index.
   */
  private static final String[] permissions = {Manifest.permission.RECORD_AUDIO};

  private ActivityPluginBinding activityBinding;

  /**
   * Results waiting on the system dialog; the list is non-empty while a request is outstanding.
   */
  private List<MethodChannel.Result> pendingResults = new ArrayList<>();

  private void fetchPermissionStatus(MethodCall methodCall, MethodChannel.Result result) {
    Integer index = (Integer) methodCall.arguments;
    // Rejects a null or out-of-range index, such as 1 with the single-entry array, before the
    // activity is used.
    if (index == null || index < 0 || index >= permissions.length) {
      result.error("invalid index", "invalid index: " + index, null);
      return;
    }

    // Checked against the attached activity, so an activity binding is needed.
    boolean has = ContextCompat.checkSelfPermission(
        activityBinding.getActivity(),
        permissions[index]) == PackageManager.PERMISSION_GRANTED;

    // NOTE: denied = 1, granted = 2
    result.success(has ? 2 : 1);
  }


  private void handleMethodCall(MethodCall call, MethodChannel.Result result) {
    if ("fetchPermissionStatus".equals(call.method)) {
      fetchPermissionStatus(call, result);
    } else if ("requestPermission".equals(call.method)) {
      requestPermission(call, result);
    } else if ("openAppSettings".equals(call.method)) {
      openAppSettings(call, result);
    } else {
      result.notImplemented();
    }
  }

  private void openAppSettings(MethodCall call, MethodChannel.Result result) {
    try {
      Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      // The package: URI points the settings screen at this app's own details page.
      Uri uri = Uri.parse("package:" + activityBinding.getActivity().getPackageName());
      intent.setData(uri);
      ContextCompat.startActivity(activityBinding.getActivity(), intent, null);
      result.success(null);
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure, such as no activity being able to handle the intent, is answered with error
      // code "openAppSettings".
      result.error("openAppSettings", e.getMessage(), null);
    }
  }

  private void requestPermission(MethodCall call, final MethodChannel.Result result) {
    Integer index = (Integer) call.arguments;
    if (index == null || index < 0 || index >= permissions.length) {
      result.error("invalid index", "invalid index: " + index, null);
      return;
    }

    // A request made while another one waits shares that one's outcome instead of asking again.
    pendingResults.add(result);
    // For example, two calls made before the dialog closes leave two entries, and only the first
    // starts a system request.
    if (pendingResults.size() > 1) {
      return;
    }

    String[] permissionList = new String[] { permissions[index] };
    // The answer arrives later, asynchronously, in onRequestPermissionsResult rather than here.
    ActivityCompat.requestPermissions(activityBinding.getActivity(), permissionList, REQUEST_CODE);
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    activityBinding = binding;
    binding.addRequestPermissionsResultListener(this);
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/permission");
    channel.setMethodCallHandler((call, result) -> handleMethodCall(call, result));
  }

  @Override
  public void onDetachedFromActivity() {
    activityBinding.removeRequestPermissionsResultListener(this);
    activityBinding = null;
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }

  @Override
  public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == REQUEST_CODE) {
      // Only the first grant result is read, since one permission is requested. An empty array,
      // which Android delivers for a cancelled request, counts as denied.
      boolean ok = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

      // NOTE: denied = 1, granted = 2
      // Cleared before answering so no Result is ever answered twice.
      List<MethodChannel.Result> results = pendingResults;
      pendingResults = new ArrayList<>();
      for (MethodChannel.Result pending : results) {
        pending.success(ok ? 2 : 1);
      }
      return true;
    }
    // Other request codes are left for other listeners.
    return false;
  }
}
