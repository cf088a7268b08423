/*
 * Receiver that ignores broadcasts but aborts ordered ones so later receivers skip them,
 * swallowing any error.
 */
package com.solvilix.biz.skeleton.sm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoOpReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    try {
      if (isOrderedBroadcast()) {
        abortBroadcast();
      }
    } catch (Throwable e) {
    }
  }
}
