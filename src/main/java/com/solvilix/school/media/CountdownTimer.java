/*
 * Counts down a fixed duration on a java.util.Timer thread. That thread checks elapsed wall-clock
 * time once a second and posts each tick, or the finish, to the listener on the main thread
 * through a Handler. start arms the timer, and pause and resume gate the ticks through a volatile
 * flag. stop cancels the Timer, and the finishing tick calls stop itself.
 */
package com.solvilix.school.media;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时计时器
 * */
public class CountdownTimer {

    private final Handler handler;
    private Timer timer;
    private Listener listener;
    private long duration;
    /**
     * Read on the Timer thread. While it is set, ticks are skipped, but elapsed time still counts
     * from startTime, so a pause does not lengthen the countdown.
     */
    private volatile boolean paused;
    private boolean started;
    private long startTime;
    private volatile boolean stopped;

    public CountdownTimer(long duration, Listener listener) {
        this.duration = duration;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }

    public void start() {
        // started is never cleared, so only the first call to start does anything, even after
        // stop.
        if (this.started) return;
        this.started = true;
        this.paused = false;
        this.stopped = false;
        this.startTime = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override public void run() {
                if (paused) return;
                if (stopped) return;
                // For example, with duration 3000, the runs near 0, 1000 and 2000 post onTick, and
                // the run near 3000 posts onFinish.
                long currentTime = System.currentTimeMillis() - startTime;
                if (currentTime >= duration) {
                    handler.post(new Runnable() {
                        @Override public void run() {
                            notifyFinish();
                        }
                    });
                    // Cancelling here stops further runs, so onFinish is posted once. stopped
                    // makes a run that is already under way return early.
                    stop();
                } else {
                    handler.post(new Runnable() {
                        @Override public void run() {
                            notifyTick(currentTime);
                        }
                    });
                }
            }

            private void notifyFinish() {
                if (listener != null) listener.onFinish();
            }

            private void notifyTick(long currentTime) {
                if (listener != null) listener.onTick(currentTime);
            }
        }, 0, 1000);
    }

    public synchronized void stop() {
        this.stopped = true;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public interface Listener {

        void onTick(long currentTime);

        void onFinish();
    }

}
