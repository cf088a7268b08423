/*
 * Turns an external ANR signal into a report for an Anr.AnrListener. onAnrCaught starts a
 * five-second timer whose completion calls submitAnrIssue, while onAnrTraceLogWrote cancels that
 * timer and submits at once. The two entry points share pendingDelayTask and lastTriggerTime,
 * which allows at most one accepted submission per 200 seconds. On a background scheduler,
 * submitAnrIssue picks a timeout from whether an activity is resumed and confirms the ANR through
 * native state, the main message queue or the ActivityManager error list. It then packs trace file
 * paths, an error and runtime stats into an AnrInfo for the listener.
 */
package anr;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.solvilix.lib.anr.Anr;
import com.solvilix.lib.anr.ApplicationNotResponding;
import com.solvilix.lib.anr.dumper.AnrDumper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import logging.FileLogger;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * @see Anr
 */
public class SkeletonAnrDetector {

    /**
     * Used only to reach ActivityManager when polling the process error list.
     */
    private final Context context;

    /**
     * When null, submitAnrIssue returns at once and no report is built.
     */
    private final Anr.AnrListener anrListener;

    /**
     * Stored in each AnrInfo and used for the fallback ApplicationNotResponding error.
     */
    private final Thread mainThread;

    /**
     * elapsedRealtime of the last accepted submission; both entry points skip work while less than
     * 200000 ms have passed since it.
     */
    private volatile long lastTriggerTime;

    /**
     * Non-null only from when onAnrCaught schedules the timer until the timer completes or
     * onAnrTraceLogWrote cancels it.
     */
    private volatile Subscription pendingDelayTask;

    public SkeletonAnrDetector(Context context, Anr.AnrListener listener, Thread mainThread) {
        this.context = context;
        this.anrListener = listener;
        this.mainThread = mainThread;
    }

    /**
     * Prefers the error the native dumper returns for this timeout; on null it builds one whose
     * message embeds the timeout, e.g. 2000 gives "...At Least 2000ms Without Any Reason".
     */
    private static Throwable buildAnrError(long anrTimeout, Thread mainThread) {
        Throwable throwable = AnrDumper.nativeGetAnrError(anrTimeout);
        return throwable != null ? throwable : new ApplicationNotResponding(
                new StringBuilder(64)
                        .append("Application Not Response At Least ")
                        .append(anrTimeout)
                        .append("ms Without Any Reason")
                        .toString(),
                mainThread
        );
    }


    /**
     * Only the NOT_RESPONDING condition counts; a crashed entry or no entry gives false.
     */
    private static boolean isAppNotResponding(Context context) {
        ActivityManager.ProcessErrorStateInfo errorState = findProcessErrorState(context);
        return errorState != null && errorState.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
    }

    /**
     * Returns true as soon as any check confirms an ANR. Otherwise it polls the error list five
     * times with sleeps of 500/1, 500/2 … 500/5 ms (500, 250, 166, 125 and 100 ms, about 1.1 s in
     * all) and returns false. An interrupted sleep or any other throwable also returns false.
     */
    private static boolean waitForAnr(Context context, long anrTimeout) {
        // 如果 Native 代码没有忽略 SIGQUIT, 直接认为 ANR 已发生, 否则要去 ProcessErrorState 里判断一下
        if (!AnrDumper.nativeGetIgnoreMyQuitSig()) {
            return true;
        }

        /**
         * @see {@link SkeletonAnrDetector#checkMessageQueueBlocked(long)}
         */
        if (checkMessageQueueBlocked(anrTimeout) > 0) {
            return true;
        }

        // Sleep x secs, start with 0.5 sec
        int sleepSec = 500;
        int sleepCount = 0;

        while (sleepCount < 5) {
            ++sleepCount;
            try {
                if (isAppNotResponding(context)) {
                    return true;
                }

                Thread.sleep(sleepSec / sleepCount);
            } catch (Throwable t) {
                return false;
            }

        }

        return false;
    }

    /**
     * Milliseconds: 2000 when reflection finds a resumed activity, else 10000; also used as the
     * queue-blocking threshold.
     */
    private static long getAnrTimeout() {
        return hasResumedActivity() ? 2000 : 10000;
    }

    /**
     * Returns the first entry whose pid and uid both match this process, or null when the service,
     * the list or a match is absent or the lookup throws.
     */
    private static ActivityManager.ProcessErrorStateInfo findProcessErrorState(Context context) {

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            if (am == null) return null;

            List<ActivityManager.ProcessErrorStateInfo> errorStateInfoList = am.getProcessesInErrorState();

            if (errorStateInfoList == null || errorStateInfoList.isEmpty())
                return null;

            int pid = Process.myPid();
            int uid = Process.myUid();

            for (ActivityManager.ProcessErrorStateInfo errorStateInfo : errorStateInfoList) {
                if (errorStateInfo.uid != uid || errorStateInfo.pid != pid) continue;
                return errorStateInfo;
            }
        } catch (Throwable e) {
            FileLogger.error("SkeletonAnr", e);
        }

        return null;
    }

    /**
     * Null below API 23, where Debug.getRuntimeStats is not available.
     */
    @Nullable
    private static Map<String, String> collectRuntimeStats() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Debug.getRuntimeStats() : null;
    }

    private static void logDebug(String message) {
        FileLogger.debug("SkeletonAnrJava", message);
    }

    /**
     * Reads ActivityThread.mActivities by reflection and returns true if any record's paused field
     * is false; an empty map, a missing field or any other failure yields false.
     */
    @SuppressLint({"DiscouragedPrivateApi", "PrivateApi"})
    private static boolean hasResumedActivity() {
        boolean hasResumedActivity = false;

        try {
            Class<?> activityTheadClazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityTheadClazz.getMethod("currentActivityThread");
            Object activityThread = currentActivityThread.invoke(null);
            Field mActivities = activityTheadClazz.getDeclaredField("mActivities");
            mActivities.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) mActivities.get(activityThread);

            if (activities.size() < 1) {
                return hasResumedActivity;
            }

            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field paused = activityRecordClass.getDeclaredField("paused");
                paused.setAccessible(true);

                if (!paused.getBoolean(activityRecord)) {
                    hasResumedActivity = true;
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return hasResumedActivity;
    }

    /**
     * 1: 主线程队首消息等待已超过阈值, 0: 未超过, -1: 无法判断
     */
    private static int checkMessageQueueBlocked(long threshold) {
        // Looper.getQueue needs API 23, hence -1 below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return -1;
        }

        try {
            MessageQueue q = Looper.getMainLooper().getQueue();
            // Reads the queue head through the private mMessages field; its when is an
            // uptimeMillis target. For example, threshold 2000, head due at 10000 and now 12500
            // give 2500 ≥ 2000, so the result is 1.
            Field messages = q.getClass().getDeclaredField("mMessages");
            messages.setAccessible(true);
            Message message = (Message) messages.get(q);
            if (message != null) {
                long when = message.getWhen();
                return ((SystemClock.uptimeMillis() - when) >= threshold) ? 1 : 0;
            }
        } catch (Throwable e) {
            FileLogger.error("SkeletonAnr", e);
        }


        // An empty queue and a reflection failure both end here, so waitForAnr treats only 1 as
        // blocked.
        return -1;
    }

    private void submitAnrIssue() {
        if (anrListener == null) return;

        long now = SystemClock.elapsedRealtime();

        // The check and the update share one lock, so two concurrent callers cannot both pass in
        // the same window; e.g. last 100000 and now 250000 give 150000 < 200000, so the call
        // returns.
        synchronized (this) {
            if (now - lastTriggerTime < 200000) {
                return;
            }

            lastTriggerTime = now;
        }

        // Detection and collection run on the computation scheduler, and this method returns
        // without waiting.
        Observable.create(new Observable.OnSubscribe<Anr.AnrInfo>() {
            @Override
            public void call(Subscriber<? super Anr.AnrInfo> subscriber) {
                try {
                    subscriber.onStart();
                    long anrTimeout = getAnrTimeout();

                    // With no confirmed ANR the stream completes without onNext, so the listener
                    // is not called, yet lastTriggerTime has already moved.
                    if (!waitForAnr(context, anrTimeout)) {
                        logDebug("submit anr issue: anr hasn't happen");
                        subscriber.onCompleted();
                        return;
                    }

                    logDebug("collect runtime info");

                    List<String> anrFiles = new ArrayList<>();

                    // The method trace path is added only when writeMethodTraceLog returns true;
                    // the system trace path is always last.
                    if (Anr.writeMethodTraceLog()) {
                        anrFiles.add(Anr.getMethodTraceFile());
                    }

                    anrFiles.add(Anr.getSystemTraceFile());

                    logDebug("ready to submit");

                    subscriber.onNext(new Anr.AnrInfo(
                            anrFiles, mainThread, buildAnrError(anrTimeout, mainThread), collectRuntimeStats()
                    ));

                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.computation())
                .subscribe(new Subscriber<Anr.AnrInfo>() {
                    @Override
                    public void onCompleted() {}

                    // Errors from collection are dropped here; only onNext reaches the listener.
                    @Override
                    public void onError(Throwable throwable) {}

                    @Override
                    public void onNext(Anr.AnrInfo info) {
                        anrListener.onAnr(info);
                    }
                });
    }

    /**
     * Ignored inside the 200 s window or while a timer is pending, so repeated signals schedule at
     * most one delayed submission.
     */
    public void onAnrCaught() {
        long now = SystemClock.elapsedRealtime();

        if (now - lastTriggerTime < 200000) {
            return;
        }

        if (pendingDelayTask != null) {
            logDebug("invalid state, task isn't null when anr caught");
            return;
        }
        logDebug("onAnrCaught, submit issue after x seconds");
        // The work sits in onCompleted because timer emits one tick and then completes; the field
        // is cleared first so a later signal can schedule again.
        pendingDelayTask = Observable
                .timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        logDebug("submit issue from delay task");
                        pendingDelayTask = null;
                        submitAnrIssue();
                    }

                    @Override
                    public void onError(Throwable throwable) {}

                    @Override
                    public void onNext(Long tick) {}
                });
    }

    /**
     * Cancels the pending timer and submits immediately; with no timer pending it only logs.
     */
    public void onAnrTraceLogWrote() {
        // Reads the volatile field once so the null check and unsubscribe act on the same
        // subscription.
        Subscription task = pendingDelayTask;
        if (task == null) {
            logDebug("onAnrTraceLogWrote, invalid state");
            return;
        }

        logDebug("onAnrTraceLogWrote, cancel previous delay task, because current has more info");
        task.unsubscribe();
        pendingDelayTask = null;
        submitAnrIssue();
    }
}
