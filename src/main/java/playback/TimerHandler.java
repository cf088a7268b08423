package playback;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the last scheduled task on its looper after a fixed delay; a newer task replaces one that
 * has not run yet.
 */
public class TimerHandler {

    private final Handler handler;
    private final long delayMillis;
    private Runnable pending;

    public TimerHandler(Looper looper, long delayMillis) {
        this.handler = new Handler(looper);
        this.delayMillis = delayMillis;
    }

    public void schedule(Runnable task) {
        cancel();
        pending = task;
        handler.postDelayed(task, delayMillis);
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
