package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process broadcasts, over {@link LocalBroadcastManager}.
 */
public class LocalBroadcasts {

    private static volatile LocalBroadcasts instance;

    private final LocalBroadcastManager manager;

    private LocalBroadcasts(Context context) {
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static LocalBroadcasts getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalBroadcasts.class) {
                if (instance == null) {
                    instance = new LocalBroadcasts(context);
                }
            }
        }
        return instance;
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
