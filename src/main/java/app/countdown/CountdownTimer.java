/*
 * Counts seconds on an Android Handler loop and reports the remaining time, a one-time warning and
 * a one-time finish to a listener. The constructor creates the Handler and the tick Runnable. Each
 * run of the Runnable updates the count and calls scheduleTick, which posts it again one second
 * later, so the loop keeps itself going. stop removes the pending tick and clears the handler and
 * Runnable; a later scheduleTick rebuilds both. All state is shared between the public methods and
 * the Runnable.
 */
package app.countdown;

import android.os.Handler;

public class CountdownTimer {

    private int elapsedSeconds;
    private Runnable tickRunnable;
    private CountdownListener listener;
    private Long lastTickTime = System.currentTimeMillis();
    private Handler handler;
    private int warningThreshold;
    private boolean warningSent;
    private boolean paused = false;
    private boolean running = true;
    private boolean finishSent = false;
    private int totalDuration;

    public void stop() {
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
            // Elapsed time and total duration go back to zero, so the timer needs a new
            // setTotalDuration before it is restarted.
            elapsedSeconds = 0;
            totalDuration = 0;
            handler = null;
            tickRunnable = null;
        }
    }


    public interface CountdownListener {
        void onTick(int remaining);

        void onWarning();

        void onFinish();
    }

    public CountdownTimer(CountdownListener listener) {
        this.listener = listener;
        handler = new Handler();
        ensureTickRunnable();
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void scheduleTick() {
        if (handler == null) {
            handler = new Handler();
            // The tick baseline is reset only when the handler is rebuilt after stop, so the time
            // spent stopped is not counted as elapsed.
            lastTickTime = System.currentTimeMillis();
        }
        ensureTickRunnable();
        handler.postDelayed(tickRunnable, 1000L);
    }

    private void ensureTickRunnable() {
        if (tickRunnable == null) {
            tickRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!paused) {
                        long nowMillis = System.currentTimeMillis();
                        // The cast applies to the millisecond difference before dividing. For
                        // example, 3500 ms since the last tick gives 3 and 1800 ms gives 1.
                        int offset = (int) (nowMillis - lastTickTime) / 1000;
                        // A gap of two seconds or more is added in full so a late tick catches up;
                        // shorter gaps count as exactly one second.
                        if (offset > 1) {
                            elapsedSeconds += offset;
                        } else {
                            elapsedSeconds += 1;
                        }
                        // The warning fires only when the remaining seconds equal the threshold
                        // exactly. It is marked sent only when a listener received it.
                        if ((totalDuration - elapsedSeconds) == warningThreshold && !warningSent) {
                            if (listener != null) {
                                listener.onWarning();
                                warningSent = true;
                            }
                        }
                        if (elapsedSeconds >= totalDuration && !finishSent) {
                            if (listener != null) {
                                listener.onFinish();
                                finishSent = true;
                            }
                        }
                        if (listener != null) {
                            int time = totalDuration - elapsedSeconds;
                            // Negative remaining time, which occurs after a catch-up jump past the
                            // end, is not reported to onTick.
                            if (time >= 0) {
                                listener.onTick(time);
                            }
                        }
                    }
                    // Runs even while paused, so the paused interval never adds to the offset when
                    // ticking resumes.
                    lastTickTime = System.currentTimeMillis();
                    scheduleTick();
                }
            };
        }
    }

}
