package restart;

import android.content.Context;
import android.content.Intent;

import app.navigation3.IntentFactory;
import processkill.ProcessKiller;

public class ProcessRestarter {

    private static volatile RestartListener listener;

    public static void setListener(RestartListener l) {
        listener = l;
    }

    /**
     * Restarts the app: tells the listener, starts the restart activity in a new task and kills
     * this process.
     */
    public static void restart(Context context, String reason) {
        RestartListener l = listener;
        if (l != null) {
            l.onRestart(context, reason);
        }
        Intent intent = IntentFactory.restartIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ProcessKiller.killAll();
    }
}
