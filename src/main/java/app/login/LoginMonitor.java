/*
 * Counts login failures in one process-wide instance and, when the count reaches the current
 * threshold, zips the feedback log and sends it along with the login type, the threshold and any
 * error code or message. The threshold starts at 2. After each send completes, it doubles and the
 * count resets, so reports fire at the 2nd failure, then at the 4th failure after that, then at
 * the 8th. cancel drops a pending upload and resets the count but keeps the threshold.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import rx.functions.Func1;

import app.registry.ServiceLocator;
import app.log.feedback.FeedbackLogProvider;
import launcher.AppLauncher;
import logging.FileLogger;

public class LoginMonitor {
    private LoginMonitor() {

    }

    /**
     * Read and written only inside synchronized methods of this instance.
     */
    private int failureCount = 0;
    /**
     * Read on the io thread inside flatMap without holding the lock; volatile makes the value
     * written by doubleThreshold visible there.
     */
    private volatile int threshold = 2;
    /**
     * Holds only the most recent upload; each new report overwrites it.
     */
    private Subscription subscription;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance even when several threads race.
     */
    private static class SingletonHolder {
        private static final LoginMonitor instance = new LoginMonitor();
    }

    public static LoginMonitor getInstance() {
        return SingletonHolder.instance;
    }

    public static void logMessage(String message) {
        FileLogger.write("BayLoginMonitor", message);
    }

    public static void logLoginFailure(String loginAction, String code, String message) {
        logMessage(String.format("loginType: %s, code: %s, msg: %s", loginAction, code, message));
    }

    /**
     * Logs only whether the token is non-empty, never the token text.
     */
    public static void logToken(String token) {
        logMessage(String.format("token present: %s", !TextUtils.isEmpty(token)));
    }

    /**
     * Runs from onCompleted on the io thread, so it takes the same lock as the recording methods.
     */
    private synchronized void doubleThreshold() {
        threshold *= 2;
        failureCount = 0;
    }

    public void recordLoginFailure(Context context, final String loginType) {
        recordLoginFailureDetails(context, loginType, null, null);
    }

    public synchronized void recordLoginFailureDetails(Context context, final String loginType, @Nullable final String errCode, @Nullable final String errMsg) {
        // Once the failure count reaches the threshold, report with the zipped log; the threshold doubles after each report.
        failureCount++;
        if (failureCount > 1 && failureCount == threshold) {
            subscription = ServiceLocator.getInstance().get(FeedbackLogProvider.class).zipFeedbackLog(context)
                    .flatMap(new Func1<File, rx.Observable<?>>() {
                        @Override
                        public rx.Observable<?> call(File file) {
                            Map<String, String> eventParams = new HashMap<>();
                            eventParams.put("login_type", loginType);
                            eventParams.put("threshold", String.valueOf(threshold));
                            if (!TextUtils.isEmpty(errCode))
                                eventParams.put("login_err_code", errCode);
                            if (!TextUtils.isEmpty(errMsg))
                                eventParams.put("login_err_msg", errMsg);
                            AppLauncher.sendIssueWithFile("Login Failed " + eventParams, file);
                            // Emits one null item and completes, which is what reaches onCompleted
                            // and doubles the threshold.
                            return rx.Observable.just(null);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            doubleThreshold();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
        }
    }

    /**
     * The threshold is left at its current doubled value.
     */
    public synchronized void cancel() {
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        failureCount = 0;
    }

}
