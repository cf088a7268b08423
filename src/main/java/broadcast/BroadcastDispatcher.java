package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process broadcasts between the WeChat callback screen and the share and sign-in sessions that
 * wait for its result, over {@link LocalBroadcastManager}.
 */
public class BroadcastDispatcher {

    private static final BroadcastDispatcher INSTANCE = new BroadcastDispatcher();

    public static BroadcastDispatcher getInstance() {
        return INSTANCE;
    }

    public void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
