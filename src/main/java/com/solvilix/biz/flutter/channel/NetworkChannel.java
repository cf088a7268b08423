/*
 * Shares native networking state with Flutter. The cookie calls read and write the persistent
 * cookie store obtained from the application context, which onAttachedToEngine must set before any
 * call arrives. The user agent and proxy come from the native HTTP setup and from JVM system
 * properties. handleLogout turns a Flutter HTTP failure into a RespException and hands 401 and 427
 * to the native response handlers.
 */
package com.solvilix.biz.flutter.channel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.cookiestore.SBCookie;
import com.solvilix.base.http.resp.v3.HostEnv;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespLinkHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Serves "com.solvilix.app/network", so Flutter requests use the same cookie store, user agent and
 * proxy as native ones.
 */
public class NetworkChannel implements ChannelPlugin {

  @SuppressWarnings("FieldCanBeLocal")
  private MethodChannel channel;

  /**
   * Application context from the engine binding, used for every cookie-store lookup.
   */
  private Context context;

  private void fetchCsrfToken(MethodCall methodCall, MethodChannel.Result result) {
    // Only cookies stored for BASE_API_URL are searched.
    final List<SBCookie> cookies = PersistentCookieStore.getIntance(context)
        .get(URI.create(SBClient.BASE_API_URL));
    // Flutter gets an empty string, not null, when no csrftoken cookie exists.
    String value = "";
    for (SBCookie cookie : cookies) {
      if (cookie == null) {
        continue;
      }
      // The first match wins; null entries are skipped.
      if (TextUtils.equals(cookie.name(), "csrftoken")) {
        value = cookie.value();
        break;
      }
    }
    result.success(value);
  }


  private void fetchProxy(MethodCall methodCall, MethodChannel.Result result) {
    final String host = System.getProperty("http.proxyHost");
    final String postStr = System.getProperty("http.proxyPort");
    // Both properties must be set: host h with port 8080 gives "PROXY h:8080", and if either is
    // missing the answer is null.
    final String value = (host != null && postStr != null)
        ? String.format("PROXY %s:%s", host, postStr)
        : null;
    result.success(value);
  }

  private void fetchUserAgent(MethodCall methodCall, MethodChannel.Result result) {
    result.success(SolvilixUserAgent.getFlutter());
  }

  private void clearCookie(MethodCall methodCall, MethodChannel.Result result) {
    final String domain = methodCall.argument("domain");
    PersistentCookieStore.getIntance(context).removeAll();
    result.success(null);
  }

  private void handleLogout(MethodCall methodCall, MethodChannel.Result result) {
    // statusCode must be present, because unboxing a missing argument to int throws
    // NullPointerException.
    final int statusCode = methodCall.argument("statusCode");
    final String msg = methodCall.argument("msg");

    final RespException exception = new RespException();
    exception.setHttpCode(statusCode);
    exception.setHttpMessage(msg);

    // Only 401 and 427 reach the native handlers; other codes are acknowledged with no further
    // effect.
    if (statusCode == 401) {
      final SBRespLinkHandler h = new SBRespLinkHandler();
      h.handle401(exception, HostEnv.getSBRespHandlerList());
    } else if (statusCode == 427) {
      final SBRespLinkHandler h = new SBRespLinkHandler();
      h.handle427(exception, HostEnv.getSBRespHandlerList());
    }
    result.success(null);
  }


  private void handleMethodCall(MethodCall call, MethodChannel.Result result) throws IOException {
    switch (call.method) {
      case "fetchUserAgent":
        fetchUserAgent(call, result);
        break;
      case "fetchCsrfToken":
        fetchCsrfToken(call, result);
        break;
      case "fetchProxy":
        fetchProxy(call, result);
        break;
      case "clearCookie":
        clearCookie(call, result);
        break;
      case "handleLogout":
        handleLogout(call, result);
        break;
      case "loadCookieForRequest":
        loadCookieForRequest(call, result);
        break;
      case "saveCookieFromResponse":
        saveCookieFromResponse(call, result);
        break;
      default:
        result.notImplemented();
        break;
    }
  }

  private void loadCookieForRequest(MethodCall methodCall, MethodChannel.Result result) {
    final PersistentCookieStore cookieStore = PersistentCookieStore.getIntance(context);
    // The argument is the request URI string. Each matching stored cookie is returned in its
    // toString form, giving Flutter a list of strings.
    List<SBCookie> cookies = cookieStore.get(URI.create((String) methodCall.arguments));
    final List<String> cookieList = new ArrayList<>();
    for (SBCookie cookie : cookies) {
      cookieList.add(cookie.getCookie().toString());
    }
    result.success(cookieList);
  }


  private void saveCookieFromResponse(MethodCall methodCall, MethodChannel.Result result)
      throws IOException {
    final String uriString = (String) methodCall.argument("uri");
    // A missing or empty uri, or one that HttpUrl cannot parse, answers null and stores nothing.
    if (uriString == null || uriString.isEmpty()) {
      result.success(null);
      return;
    }
    HttpUrl httpUrl = HttpUrl.parse(uriString);
    if (httpUrl == null) {
      result.success(null);
      return;
    }
    final List<String> cookies = methodCall.argument("cookies");
    if (cookies != null && !cookies.isEmpty()) {
      for (String cookie  : cookies) {
        // Each string is parsed as a Set-Cookie value relative to the response URL, so a missing
        // domain or path is taken from httpUrl.
        final Cookie _cookie = Cookie.parse(httpUrl, cookie);
        final SBCookie sbCookie = new SBCookie(_cookie);
        // Stored under the response URI, so a later loadCookieForRequest for a matching URI
        // returns it.
        PersistentCookieStore.getIntance(context).add(httpUrl.uri(), sbCookie);
      }
      result.success(null);
    } else {
      result.success(null);
    }
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    ActivityBinder.bindActivity(this, binding);
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    context = binding.getApplicationContext();
    channel = new MethodChannel(binding.getBinaryMessenger(), "com.solvilix.app/network");
    channel.setMethodCallHandler((call, result) -> {
      try {
        handleMethodCall(call, result);
      } catch (IOException e) {
        // MethodCallHandler cannot throw checked exceptions, so an IOException from
        // handleMethodCall is rethrown unchecked.
        throw new RuntimeException(e);
      }
    });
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
