/*
 * Receives the chooser callback after a user picks a share target and relays the chosen app's
 * package name inside the process as a local broadcast for the universal share flow.
 */
package com.solvilix.biz.web.handler.share.universal;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class UniversalShareBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets the analytics SDK record the broadcast before either early return below.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // EXTRA_CHOSEN_COMPONENT is only supplied from API 22 on, so older devices never relay a
        // choice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }

        ComponentName name = (ComponentName) intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (name == null) {
            return;
        }

        Intent broadcastIntent = new Intent("com.solvilix.biz.sharing.action.share.universal.select_channel");
        broadcastIntent.putExtra("KEY_PACKAGE_NAME", name.getPackageName());
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }
}
