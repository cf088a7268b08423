/*
 * Base service that logs creation and destruction, reports each start command to the push
 * analytics helper, and returns null from onBind, which offers no binder to clients that bind to
 * it.
 */
package com.solvilix.base.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import logging.FileLogger;

public abstract class BaseService extends Service {

  protected final String tag = getClass().getName();

  protected void logLifecycle(String msg) {
    FileLogger.d(tag, msg);
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * The log line is written before super.onCreate runs.
   */
  @Override public void onCreate() {
    logLifecycle("onCreate");
    super.onCreate();
  }

  @Override public void onDestroy() {
    logLifecycle("onDestroy");
    super.onDestroy();
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    // Reported before super, so the returned start mode comes from Service's default.
    PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
    return super.onStartCommand(intent, flags, startId);
  }

  @Override public boolean onUnbind(Intent intent) {
    return super.onUnbind(intent);
  }
}
