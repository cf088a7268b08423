/*
 * Android service that performs the device compat check when MediaBootstrap.initialize starts it.
 * onStartCommand runs CompatChecker, disables and flushes FileLogger, stops itself and then exits
 * the hosting process with status 0.
 */
package com.solvilix.tools.media.compat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import logging.FileLogger;
import app.media.MediaLog;

/**
 * Runs the device compat check, then stops itself and exits the process.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CompatCheckService extends Service {

  public static Intent createStartIntent(Context context) {
    return new Intent(context, CompatCheckService.class);
  }

  private static void logMessage(String message) {
    MediaLog.logMessage(message);
  }

  @Override
  @Nullable
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
    logMessage("on start cmd: " + startId);

    // Runs synchronously inside onStartCommand, which Android calls on the main thread.
    CompatChecker.check(this);

    FileLogger.setEnabled(false);
    FileLogger.flush();

    logMessage("compat check exit, id: " + startId + " " + stopSelfResult(startId));

    // Terminates the hosting process at once, so the return below is never reached; the logger was
    // flushed first so that its buffered lines get written.
    Runtime.getRuntime().exit(0);

    return START_NOT_STICKY;
  }

}
