/*
 * Bridges Flutter method calls on one MethodChannel to Android URL handling; dispatchMethodCall
 * routes by method name to handlers that each read a url string from a map argument. canLaunch
 * asks the package manager whether an activity resolves a VIEW intent, launch starts that intent,
 * launchInApp opens a Custom Tab, and both handleUrl names pass the url to UrlHandlers. The
 * channel is set up on engine attach, but the activity every handler uses is held only between
 * activity attach and detach.
 */
package flutter.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import com.solvilix.biz.common.utils.UrlHandlers;
import com.solvilix.biz.flutter.channel.ChannelPlugin;
import com.solvilix.lib.runtime.ui.Renderable;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class WebViewChannelPlugin implements ChannelPlugin {
  private MethodChannel channel;
  private Activity activity;

  /**
   * Answers true only when the argument is a map and some activity resolves the intent; a non-map
   * argument, or any exception while parsing or resolving (such as a null activity), ends in
   * false.
   */
  private void handleCanLaunch(MethodCall call, MethodChannel.Result result) {
    Object arguments = call.arguments;
    if (arguments instanceof Map) {
      String url = (String) ((Map<String, Object>) arguments).get("url");
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        boolean canLaunch = activity.getPackageManager().resolveActivity(intent, 0) != null;
        result.success(canLaunch);
        return;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    result.success(false);
  }

  /**
   * The activity is cast to Renderable, so the host activity must implement it or the cast throws.
   */
  private void handleUrl(MethodCall call, MethodChannel.Result result) {
    Object arguments = call.arguments;
    if (arguments instanceof Map) {
      String url = (String) ((Map<String, Object>) arguments).get("url");
      UrlHandlers.openUrl((Renderable) activity, url);
      result.success(null);
    }
  }

  /**
   * Delegates unchanged to handleUrl, so both method names behave the same.
   */
  private void handleUrlWithoutSwipeBack(MethodCall call, MethodChannel.Result result) {
    handleUrl(call, result);
  }

  /**
   * Unmatched names get notImplemented, which the Dart side receives as a MissingPluginException.
   */
  private void dispatchMethodCall(MethodCall methodCall, MethodChannel.Result result) {
    if ("handleUrl".equals(methodCall.method)) {
      handleUrl(methodCall, result);
    } else if ("handleUrlWithoutSwipeBack".equals(methodCall.method)) {
      handleUrlWithoutSwipeBack(methodCall, result);
    } else if ("canLaunch".equals(methodCall.method)) {
      handleCanLaunch(methodCall, result);
    } else if ("launch".equals(methodCall.method)) {
      handleLaunch(methodCall, result);
    } else if ("launchInApp".equals(methodCall.method)) {
      handleLaunchInApp(methodCall, result);
    } else {
      result.notImplemented();
    }
  }

  /**
   * Replies null whether or not the intent started; a start failure, such as no matching activity,
   * is only printed.
   */
  private void handleLaunch(MethodCall call, MethodChannel.Result result) {
    Object arguments = call.arguments;
    if (arguments instanceof Map) {
      String url = (String) ((Map<String, Object>) arguments).get("url");
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    result.success(null);
  }

  /**
   * Uses a default Custom Tabs intent with no options; as with launch, errors are printed and the
   * reply is null either way.
   */
  private void handleLaunchInApp(MethodCall call, MethodChannel.Result result) {
    Object arguments = call.arguments;
    if (arguments instanceof Map) {
      String url = (String) ((Map<String, Object>) arguments).get("url");
      try {
        CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
        intent.launchUrl(activity, Uri.parse(url));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    result.success(null);
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    // Every handler reads this field, so calls arriving before attach or after detach see a null
    // activity.
    activity = binding.getActivity();
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    // This name must match the channel name used on the Dart side, or calls never reach
    // dispatchMethodCall.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.solvilix.app/webview");
    channel.setMethodCallHandler(this::dispatchMethodCall);
  }

  @Override
  public void onDetachedFromActivity() {
    activity = null;
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    // Clearing the handler stops calls being routed to this plugin once the engine is gone.
    channel.setMethodCallHandler(null);
  }
}
