/*
 * Counts whole seconds on a Handler toward a duration, warning once when the remaining time equals
 * warnAt and reporting time up and each tick to a listener. The constructor only builds the tick
 * Runnable; counting starts when postTick posts it, and each run then reposts itself one second
 * later. reset cancels the pending tick and drops the handler and runnable, and a later postTick
 * recreates both and restarts the chain.
 */
package app.player2;

import android.os.Handler;

public class CountdownTimer {

    private Handler handler;
    private int duration;
    private int elapsed;
    private int warnAt;
    private boolean warned;
    private boolean running;
    private boolean paused;
    private Runnable tickRunnable;
    private CountdownListener listener;
    private Long lastTickTime = System.currentTimeMillis();

    public CountdownTimer(int duration, int warnAt, CountdownListener listener) {
        paused = false;
        running = true;

        this.duration = duration;
        this.warnAt = warnAt;
        this.listener = listener;
        // new Handler() with no Looper argument binds to the calling thread's Looper, so the timer
        // must be created on a thread that has one.
        handler = new Handler();

        scheduleTick();
    }

    private void scheduleTick() {
        if (tickRunnable == null) {
            tickRunnable = new Runnable() {

                @Override
                public void run() {
                    if (!paused) {
                        // The cast applies to the difference before the integer division. For
                        // example, 3400 ms since the last run gives a delta of 3, so elapsed
                        // catches up by 3 after a stalled handler; any gap under 2000 ms counts as
                        // one second.
                        int delta = (int) (System.currentTimeMillis() - lastTickTime) / 1000;
                        if (delta > 1) {
                            elapsed += delta;
                        } else {
                            elapsed += 1;
                        }

                        // The equality test fires only when elapsed lands exactly on duration -
                        // warnAt, so a catch-up jump past that value skips the warning. With
                        // duration 60 and warnAt 10, it warns when elapsed reaches 50.
                        if (duration - elapsed == warnAt && !warned && listener != null) {
                            listener.onWarning();
                            warned = true;
                        }

                        // Once elapsed reaches duration, onTimeUp is called on every tick and the
                        // chain keeps reposting until reset removes the pending callback.
                        if (elapsed >= duration) {
                            if (listener != null) {
                                listener.onTimeUp();
                            }
                        }

                        if (listener != null) {
                            listener.onTick(elapsed);
                        }
                    }
                    // Updated even while paused, so the time spent paused is not counted as a
                    // catch-up delta on the next run.
                    lastTickTime = System.currentTimeMillis();

                    postTick();
                }
            };
        }
    }

    public int getElapsed() {
        return elapsed;
    }

    /**
     * After reset, duration is 0, so restarting without setDuration reports time up on the first
     * tick.
     */
    public void reset() {
        handler.removeCallbacks(tickRunnable);
        elapsed = 0;
        duration = 0;
        handler = null;
        tickRunnable = null;
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void postTick() {
        if (handler == null) {
            handler = new Handler();
            lastTickTime = System.currentTimeMillis();
        }

        scheduleTick();
        handler.postDelayed(tickRunnable, 1000);
    }

    public void togglePause() {
        if (listener == null) {
            return;
        }

        if (!running) {
            running = true;
            paused = false;

            listener.onPause();
        } else {
            running = false;
            paused = true;

            listener.onResume();
        }
    }

    public interface CountdownListener {
        void onTick(int elapsed);

        void onWarning();

        void onTimeUp();

        void onPause();

        void onResume();
    }
}
