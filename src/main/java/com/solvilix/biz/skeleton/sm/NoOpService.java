package com.solvilix.biz.skeleton.sm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for a service that safe mode keeps from starting: it stops itself at once and binds
 * to nothing.
 */
class NoOpService extends Service {

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }
}
