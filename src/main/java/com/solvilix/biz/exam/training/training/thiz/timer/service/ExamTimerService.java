/*
 * Bound service that runs one countdown timer and forwards its events to a single listener. The
 * timer is created on the first start call, so pause and finishTimer need start to have run. Later
 * start calls reuse the same timer and only reload its elapsed time and duration. finishTimer
 * reports the elapsed count through onSave and then resets the timer.
 */
package com.solvilix.biz.exam.training.training.thiz.timer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.player2.CountdownTimer;

/**
 * 计时服务，管理计时器
 */
public class ExamTimerService extends Service {


    private TimerBinder binder = new TimerBinder();
    private TimerListener listener;
    private CountdownTimer timer;

    public interface TimerListener {

        void onTick(int countDown);

        void onSave(int elapsed);

        void onResume2();

        void onPause2();

        void onFinish();
    }

    public class TimerBinder extends Binder {
        public ExamTimerService getService() {
            return ExamTimerService.this;
        }
    }

    public static Intent createIntent(Context context, int countDownSeconds) {
        Intent i = new Intent(context, ExamTimerService.class);
        i.putExtra("key_count_down", countDownSeconds);
        return i;
    }

    /**
     * onSave reads the elapsed count before reset runs, so the listener gets the value of the run
     * being finished.
     */
    public void finishTimer() {
        if(listener != null) {
            listener.onSave(timer.getElapsed());
        }
        timer.reset();
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    /**
     * The listener wiring is built only once. Calling start(1800, 300) on an existing timer keeps
     * the same callbacks, reloads elapsed 300 and duration 1800, and then posts a tick.
     */
    public void start(int counts, int elapsed) {
        if(timer == null) {
            timer = new CountdownTimer(counts, 600, new CountdownTimer.CountdownListener() {
                @Override public void onTick(int countDown) {
                    if(listener != null) {
                        listener.onTick(countDown);
                    }
                }

                // Warnings have no matching listener method, so they are ignored.
                @Override public void onWarning() {

                }

                @Override public void onTimeUp() {
                    if(listener != null) {
                        listener.onFinish();
                    }
                }

                @Override public void onPause() {
                    if(listener != null) {
                        listener.onPause2();
                    }
                }

                @Override public void onResume() {
                    if(listener != null) {
                        listener.onResume2();
                    }
                }
            });
        }
        timer.setElapsed(elapsed);
        timer.setDuration(counts);
        timer.postTick();
    }

    /**
     * togglePause flips the timer's state, so two calls pause and then resume. The timer's pause
     * and resume callbacks reach the listener as onPause2 and onResume2.
     */
    public void pause() {
        timer.togglePause();
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

}
