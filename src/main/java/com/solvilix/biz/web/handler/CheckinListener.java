/*
 * Bridges check-in broadcasts into the page. A callback added to the ActivityDelegate in the
 * constructor registers the receiver with the check-in share service when the activity is created
 * and unregisters it on destroy; it forwards every other lifecycle event to ActivityHooks. When a
 * broadcast arrives, the service turns the intent into a script that runs in the WebView saved by
 * onCreate, and the intent is then handed back to the service. The share service is looked up each
 * time it is needed, and a null service only logs an error.
 */
package com.solvilix.biz.web.handler;

import activity.ActivityDelegate;
import activity.ActivityHooks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import app.checkin.receiver.CheckinBroadcastHelper;
import app.registry.ServiceLocator;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.checkin.sdk.CheckinService;

import webview.IWebView;

public class CheckinListener extends WebViewListenerAdapter {

  private IWebView webView;

  /**
   * The receiver reads webView, which stays null until onCreate(IWebView) runs. A broadcast
   * arriving before that still reaches sendBroadcast but runs no script.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Reports the broadcast to the tracking helper before any other work.
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      CheckinBroadcastHelper service =
          ServiceLocator.getInstance().get(CheckinService.class).getShareService();
      // The service is fetched per broadcast rather than cached, so a failed lookup logs and drops
      // only this broadcast.
      if (service == null) {
        Log.e("CheckinListener", "no checkin service impl!");
        return;
      }

      if (webView != null) {
        String message = service.getResultMessage(intent);
        webView.evaluateJavascript(message);
      }
      // Runs whether or not a script was evaluated, passing the activity, the intent and this
      // receiver.
      service.sendBroadcast(mWebViewHost.getActivity(), intent, this);
    }
  };

  protected CheckinListener(ActivityDelegate activityDelegate) {
    super(activityDelegate);
    // The callback sets the receiver's registration span: registered in the activity's onCreate
    // and released in onDestroy, so broadcasts are delivered only between the two.
    activityDelegate.addCallbacks(new ActivityDelegate.ActivityCallbacks() {
      @Override
      public void onCreate(@Nullable Intent intent, @Nullable Bundle savedInstanceState) {
        CheckinBroadcastHelper service =
            ServiceLocator.getInstance().get(CheckinService.class).getShareService();
        if (service == null) {
          Log.e("CheckinListener", "no checkin service impl!");
          return;
        }
        service.registerReceiver(mWebViewHost.getActivity(), receiver);
      }

      @Override
      public void onStart() {
        // The remaining callbacks pass themselves and their arguments to ActivityHooks, and the
        // boolean ones return its result unchanged.
        ActivityHooks.onStart(this);
      }

      @Override
      public void onRestoreInstanceState(Bundle savedInstanceState) {
        ActivityHooks.onRestoreInstanceState(this, savedInstanceState);
      }

      @Override
      public void onSaveInstanceState(Bundle bundle) {
        ActivityHooks.onSaveInstanceState(this, bundle);
      }

      @Override
      public void onPause() {
        ActivityHooks.onPause(this);
      }

      @Override
      public void onResume() {
        ActivityHooks.onResume(this);
      }

      @Override
      public void onStop() {
        ActivityHooks.onStop(this);
      }

      @Override
      public void onDestroy() {
        CheckinBroadcastHelper service =
            ServiceLocator.getInstance().get(CheckinService.class).getShareService();
        if (service == null) {
          Log.e("CheckinListener", "no checkin service impl!");
          return;
        }
        service.unregisterReceiver(mWebViewHost.getActivity(), receiver);
      }

      @Override
      public boolean onCreateOptionsMenu(Menu menu) {
        return ActivityHooks.onCreateOptionsMenu(this, menu);
      }

      @Override
      public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityHooks.onOptionsItemSelected(this, item);
      }

      @Override
      public void onNewIntent(Intent intent) {
        ActivityHooks.onNewIntent(this, intent);
      }

      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ActivityHooks.onActivityResult(this, requestCode, resultCode, intent);
      }

      @Override
      public boolean onRequestPermissionsResult(int requestCode, String[] permission,
          int[] grantResults) {
        return ActivityHooks.onRequestPermissionsResult(
            this, requestCode, permission, grantResults
        );
      }

      @Override
      public boolean onBackPressed() {
        return ActivityHooks.onBackPressed(this);
      }
    });
  }

  @Override
  public boolean checkNativeCall(String url) {
    return false;
  }

  @Override
  public void onCreate(IWebView mWebView, @Nullable Bundle savedInstanceState) {
    super.onCreate(mWebView, savedInstanceState);
    webView = mWebView;
  }
}
