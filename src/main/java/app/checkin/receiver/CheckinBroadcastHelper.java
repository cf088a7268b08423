/*
 * Contract for check-in broadcasts: sending an Intent together with a receiver, registering and
 * unregistering receivers, and reading the log update result and a message string from a received
 * Intent.
 */
package app.checkin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;

/**
 * 打卡广播辅助类
 */
public interface CheckinBroadcastHelper {
    void sendBroadcast(Context context, Intent intent, BroadcastReceiver receiver);

    void registerReceiver(Context context, BroadcastReceiver receiver);

    void unregisterReceiver(Context context, BroadcastReceiver receiver);

    CheckinLogUpdateResult parseLogUpdateResult(Intent intent);

    String getResultMessage(Intent intent);
}
