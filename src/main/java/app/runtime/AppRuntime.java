/*
 * Coordinates the app's processes through an ordered broadcast on the action package name +
 * ".runtime.cmd", and that broadcast is limited to this package. Each process that registers a
 * CommandReceiver runs the requested job on Rx's computation scheduler and reports result code 0
 * or 1 through setResult. The sending process passes a fresh ResultReceiver as the final receiver,
 * so it runs after every CommandReceiver. It then performs the follow-up for the restart, logout,
 * kill and process-name commands and calls an optional callback. Every send puts the command code
 * in "cmd" and the sender's process name in "proc_name".
 */
package app.runtime;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.lib.runtime.annotations.AnyProcess;
import com.solvilix.lib.runtime.annotations.HiddenApi;

import cookie.CookieDispatcher;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import logging.FileLogger;
import app.process.ProcessUtils;
import app.navigation3.IntentFactory;
import processkill.ProcessKiller;
import restart.ProcessRestarter;
import websocket.WebSocketCleaner;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * App 进程间通信、操控工具类
 */
public class AppRuntime {
    /**
     * Written by setRestartEnabled and returned by isRestartEnabled; nothing else in this class
     * reads it.
     */
    private static boolean restartEnabled;
    /**
     * Has a default value, is replaced by setRuntimeTag and returned by getRuntimeTag; nothing
     * else in this class reads it.
     */
    private static String runtimeTag = "stable64";
    private static final String TAG = "AppRuntime";

    /**
     * Called by ResultReceiver after its follow-up step, with the receiving context. Because every
     * send passes a null scheduler, this runs on the sender's main thread.
     */
    public interface CommandCallback {
        void onCommandDone(Context appContext);
    }

    /**
     * Runs WebSocketCleaner for the command sent by proc on a computation thread. It sets the
     * ordered broadcast's result code to 0 on success, or to 1 after logging the error. The login,
     * logout and cookie tasks follow the same pattern.
     */
    private static void runCleanWebSocketsTask(final Context context,
                                               final BroadcastReceiver receiver,
                                               final String proc) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onStart();
                try {
                    WebSocketCleaner.clean(context.getApplicationContext(), proc);
                    subscriber.onCompleted();
                } catch (Throwable tr) {
                    subscriber.onError(tr);
                }
            }
        }).subscribeOn(Schedulers.computation()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                receiver.setResult(0, null, null);
            }

            @Override
            public void onError(Throwable e) {
                FileLogger.error(TAG, e);
                receiver.setResult(1, null, null);
            }

            @Override
            public void onNext(Object o) {
                // no-op
            }
        });
    }

    /**
     * Kills every running process other than the current one whose name starts with the package
     * name, doing the work on a computation thread. Errors while listing or killing are swallowed
     * and onCompleted is still emitted, so the main-thread follow-up always runs. When notify is
     * true, that follow-up then calls ProcessKiller.killAll().
     */
    private static void killProcesses(final Context context, final boolean notify) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                    // This process's own pid is excluded so that it survives the loop and can
                    // still run the onCompleted follow-up.
                    int self = android.os.Process.myPid();
                    final String packageName = context.getPackageName();
                    // If processes is null, the loop body never runs.
                    for (int i = 0; processes != null && i < processes.size(); i++) {
                        ActivityManager.RunningAppProcessInfo pi = processes.get(i);
                        // The prefix test matches the main package process and any "package:name"
                        // process; a null or empty process name is skipped.
                        if (pi.pid != self && !TextUtils.isEmpty(pi.processName) && pi.processName.startsWith(packageName)) {
                            ProcessKiller.killProcess(pi.pid);
                        }
                    }
                } catch (Throwable tr) {
                    // no-op
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (notify) {
                            ProcessKiller.killAll();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                }
        );
    }

    /**
     * Final receiver of each ordered command broadcast, running in the sending process once all
     * CommandReceivers have finished. It acts only on the command code and never reads the result
     * code the CommandReceivers set.
     */
    private static class ResultReceiver extends BroadcastReceiver {
        private final CommandCallback callback;

        public ResultReceiver() {
            this(null);
        }

        public ResultReceiver(CommandCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            String process = ProcessUtils.getCurrentProcessName(context);
            // A missing "cmd" extra reads as 0, which matches no branch, so only the callback
            // runs.
            int cmd = intent.getIntExtra("cmd", 0);
            String from = intent.getStringExtra("proc_name");
            FileLogger.info(TAG, "***** handled cmd: " + cmd + ", " + cmdName(cmd)
                    + ", process: " + process + ", from process: " + from);
            if (cmd == CMD_restart) {
                // run after restart
                startEntranceActivity(context);
            } else if (cmd == CMD_logout) {
                // After logout, this sends a fresh restart broadcast, unless the current process
                // is the ":restart" one, where sendRestartCmd returns early.
                restartAppOnLogout(context);
            } else if (cmd == CMD_kill_other_processes) {
                // The kill command kills the other processes and then calls killAll; the
                // process-name check kills them without killAll. Login, cookie update and
                // WebSocket cleanup have no follow-up here.
                killOtherProcessesAndNotify(context);
            } else if (cmd == CMD_process_name) {
                killOtherProcesses(context);
            }

            // The callback runs right after the follow-up starts. killProcesses and sendRestartCmd
            // work asynchronously, so their work may still be pending at this point.
            if (callback != null) {
                callback.onCommandDone(context);
            }
        }
    }

    public static void setRuntimeTag(String tag) {
        runtimeTag = tag;
    }

    /**
     * Handles a command inside each registered process by starting an Rx task that sets the result
     * code later. The kill-other-processes code is sent to the same restart task as the restart
     * command.
     */
    private static class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            String process = ProcessUtils.getCurrentProcessName(context);
            int cmd = intent.getIntExtra("cmd", 0);
            final String from = intent.getStringExtra("proc_name");
            FileLogger.info(TAG, ">>>>> handle cmd: " + cmd + ", " + cmdName(cmd)
                    + ", process: " + process + ", from process: " + from);

            if (cmd == CMD_restart) {
                runRestartTask(context, this, from);
            } else if (cmd == CMD_logout) {
                runLogoutTask(context, this, from);
            } else if (cmd == CMD_login) {
                runLoginTask(context, this, from);
            } else if (cmd == CMD_update_cookies) {
                runCookieUpdateTask(context, this, from);
            } else if (cmd == CMD_clean_ws) {
                runCleanWebSocketsTask(context, this, from);
            } else if (cmd == CMD_kill_other_processes) {
                // Each receiving process runs the restart job here; the actual killing happens
                // afterwards in the sender's ResultReceiver.
                runRestartTask(context, this, from);
            } else if (cmd == CMD_process_name) {
                // Every process except the sender restarts; the sender's own receiver answers 0
                // straight away.
                dispatchProcessNameCmd(context, this, from);
            } else {
                // After an abort, Android still delivers the final ResultReceiver, so the sender's
                // callback still fires.
                FileLogger.warn(TAG, "unknown cmd: " + cmd);
                // stop broadcast. once a receiver aborts the broadcast,
                // broadcast will not be delivered any further.
                abortBroadcast();
            }
        }
    }

    /**
     * The senders and the receiver filter build the action the same way, so broadcasts only match
     * within a single package name.
     */
    private static String runtimeAction(Context appContext) {
        return appContext.getPackageName() + ".runtime.cmd";
    }

    // 1. restart
    // 2. login
    // 3. logout
    // 4. update cookies
    // 5. clean ws
    // 6. kill other processes
    // 7. process name check
    private static final int CMD_restart = 1;
    private static final int CMD_login = 2;
    private static final int CMD_logout = 3;
    private static final int CMD_update_cookies = 4;
    private static final int CMD_clean_ws = 5;
    private static final int CMD_kill_other_processes = 6;
    private static final int CMD_process_name = 7;

    /**
     * Returns the log label for a command code. Codes without a branch here, such as 6 and 7, are
     * logged as "unknown cmd".
     */
    private static String cmdName(int cmd) {
        if (cmd == CMD_restart) {
            return "restart";
        } else if (cmd == CMD_logout) {
            return "logout";
        } else if (cmd == CMD_login) {
            return "login";
        } else if (cmd == CMD_update_cookies) {
            return "update cookies";
        } else if (cmd == CMD_clean_ws) {
            return "clean ws";
        } else {
            return "unknown cmd";
        }
    }

    /**
     * Registers a new CommandReceiver on the application context with priority 1, marked not
     * exported, so only broadcasts from this app reach it. Each call adds another receiver, and
     * each receiver runs the command again, so call this once per process.
     */
    @AnyProcess
    public static void registerCommandReceiver(Context context) {
        Context appContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(runtimeAction(appContext));
        filter.setPriority(1);
        BroadcastReceiver runtimeReceiver = new CommandReceiver();
        // From API 33 on, the export flag goes straight to registerReceiver; on older versions
        // ContextCompat applies the same flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            appContext.registerReceiver(runtimeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            ContextCompat.registerReceiver(appContext, runtimeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setRestartEnabled(boolean restartEnabled) {
        AppRuntime.restartEnabled = restartEnabled;
    }

    public static boolean isRestartEnabled() {
        return restartEnabled;
    }

    public static void addListener(CookieDispatcher.CookieProvider provider) {
        CookieDispatcher.setCookieProvider(provider);
    }

    /**
     * Only an Activity can count as destroyed; any other context returns false, so navigation goes
     * ahead.
     */
    private static boolean isActivityDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        } else {
            return false;
        }
    }

    /**
     * Starts the launch intent as the root of a new, cleared task, which finishes the activities
     * already in that task. Nothing happens if the given activity is finishing or destroyed.
     */
    public static void gotoEntrance(Context context) {
        if (isActivityDestroyed(context)) {
            logWarning("activity is destroyed, ignore go to entrance");
            return;
        }

        Intent intent = IntentFactory.launchIntent(context);
        // NEW_TASK is also required when context is not an Activity, for example the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @HiddenApi
    public static void sendLoginCmd(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(runtimeAction(appContext));
        // setPackage keeps delivery inside this app.
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("cmd", CMD_login);
        intent.putExtra("proc_name", ProcessUtils.getCurrentProcessName(appContext));
        // Sends an ordered broadcast with a fresh ResultReceiver as the final receiver, a null
        // scheduler (the sender's main thread), initial code 0 and no data; the other send methods
        // use the same call.
        appContext.sendOrderedBroadcast(intent, null, new ResultReceiver(),
                null, 0, null, null);
    }

    /**
     * For logout, each process runs CookieDispatcher.dispatchLogout, and then the sender's
     * ResultReceiver sends a restart command.
     */
    public static void sendLogoutCmd(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(runtimeAction(appContext));
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("cmd", CMD_logout);
        intent.putExtra("proc_name", ProcessUtils.getCurrentProcessName(appContext));
        appContext.sendOrderedBroadcast(intent, null, new ResultReceiver(),
                null, 0, null, null);
    }

    @HiddenApi
    public static void sendCookieUpdateCmd(Context context) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(runtimeAction(appContext));
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("cmd", CMD_update_cookies);
        intent.putExtra("proc_name", ProcessUtils.getCurrentProcessName(appContext));
        appContext.sendOrderedBroadcast(intent, null, new ResultReceiver(),
                null, 0, null, null);
    }

    /**
     * When sync is true, this blocks the caller until the sender's ResultReceiver counts the latch
     * down or 20 seconds pass. The log shows true if the command finished and false on timeout.
     * When sync is false, it returns as soon as the broadcast is sent.
     */
    public static void cleanWebSockets(Context context, boolean sync) {
        Context appContext = context.getApplicationContext();
        final CountDownLatch latch;
        BroadcastReceiver receiver;
        if (sync) {
            latch = new CountDownLatch(1);
            receiver = new ResultReceiver(new CommandCallback() {
                @Override
                public void onCommandDone(Context appContext) {
                    latch.countDown();
                }
            });
        } else {
            latch = null;
            receiver = new ResultReceiver();
        }
        Intent intent = new Intent(runtimeAction(appContext));
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("cmd", CMD_clean_ws);
        intent.putExtra("proc_name", ProcessUtils.getCurrentProcessName(appContext));
        appContext.sendOrderedBroadcast(intent, null, receiver,
                null, 0, null, null);
        if (latch != null) {
            try {
                FileLogger.info(TAG, "clean ws, sync mode, result: " + latch.await(20, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                // An interruption is only logged; the method returns normally without rethrowing.
                FileLogger.error(TAG, e);
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void sendProcessNameCmd(Context context) {
        Context appContext = context.getApplicationContext();
        String process = ProcessUtils.getCurrentProcessName(appContext);
        Intent intent = new Intent(runtimeAction(appContext));
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("cmd", CMD_process_name);
        intent.putExtra("proc_name", process);
        appContext.sendOrderedBroadcast(intent, null, new ResultReceiver(),
                null, 0, null, null);
    }

    /**
     * Compares the sender's process name with this one. For example, if "pkg:a" sends, its own
     * receiver gets a match and sets 0 at once, while "pkg:b" runs the restart job.
     */
    private static void dispatchProcessNameCmd(Context context,
                                               CommandReceiver receiver,
                                               String proc) {
        String process = ProcessUtils.getCurrentProcessName(context);
        if (TextUtils.equals(proc, process)) {
            receiver.setResult(0, null, null);
        } else {
            runRestartTask(context, receiver, proc);
        }
    }

    /**
     * Every process, the sender included, runs the restart job. The sender then kills all the
     * others and calls ProcessKiller.killAll().
     */
    public static void sendKillOtherProcessesCmd(Context context) {
        Context appContext = context.getApplicationContext();
        String process = ProcessUtils.getCurrentProcessName(appContext);
        Intent intent = new Intent(runtimeAction(appContext));
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("cmd", CMD_kill_other_processes);
        intent.putExtra("proc_name", process);
        appContext.sendOrderedBroadcast(intent, null, new ResultReceiver(),
                null, 0, null, null);
    }

    public static void sendRestartCmd(Context context) {
        Context appContext = context.getApplicationContext();
        String process = ProcessUtils.getCurrentProcessName(appContext);
        //don't send me a restart msg
        if (TextUtils.equals(process, appContext.getPackageName() + ":restart")) {
            logWarning("check process name failed");
            return;
        }
        Intent intent = new Intent(runtimeAction(appContext));
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("cmd", CMD_restart);
        intent.putExtra("proc_name", process);
        appContext.sendOrderedBroadcast(intent, null, new ResultReceiver(),
                null, 0, null, null);
    }

    /**
     * Passes the sender's process name to CookieDispatcher.dispatchCleared and reports 0 on
     * success or 1 after logging the error.
     */
    private static void runLoginTask(final Context context,
                                     final BroadcastReceiver receiver,
                                     final String proc) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onStart();
                try {
                    CookieDispatcher.dispatchCleared(context.getApplicationContext(), proc);
                    subscriber.onCompleted();
                } catch (Throwable tr) {
                    subscriber.onError(tr);
                }
            }
        }).subscribeOn(Schedulers.computation()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                receiver.setResult(0, null, null);
            }

            @Override
            public void onError(Throwable e) {
                FileLogger.error(TAG, e);
                receiver.setResult(1, null, null);
            }

            @Override
            public void onNext(Object o) {
                // no-op
            }
        });
    }

    /**
     * Runs ProcessRestarter.restart for the sender's process name. Unlike the other tasks, it sets
     * code 1 on failure without logging the error.
     */
    private static void runRestartTask(final Context context,
                                       final BroadcastReceiver receiver,
                                       final String proc) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onStart();
                try {
                    ProcessRestarter.restart(context.getApplicationContext(), proc);
                    subscriber.onCompleted();
                } catch (Throwable tr) {
                    subscriber.onError(tr);
                }
            }
        }).subscribeOn(Schedulers.computation()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                receiver.setResult(0, null, null);
            }

            @Override
            public void onError(Throwable e) {
                receiver.setResult(1, null, null);
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    /**
     * Passes the sender's process name to CookieDispatcher.dispatchLogout and reports 0 or 1 as
     * the other tasks do.
     */
    private static void runLogoutTask(final Context context,
                                      final BroadcastReceiver receiver,
                                      final String proc) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onStart();
                try {
                    CookieDispatcher.dispatchLogout(context.getApplicationContext(), proc);
                    subscriber.onCompleted();
                } catch (Throwable tr) {
                    subscriber.onError(tr);
                }
            }
        }).subscribeOn(Schedulers.computation()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                receiver.setResult(0, null, null);
            }

            @Override
            public void onError(Throwable e) {
                FileLogger.error(TAG, e);
                receiver.setResult(1, null, null);
            }

            @Override
            public void onNext(Object o) {
                // no-op
            }
        });
    }

    /**
     * Passes the sender's process name to CookieDispatcher.dispatchCookiesReady and reports 0 or 1
     * as the other tasks do.
     */
    private static void runCookieUpdateTask(final Context context,
                                            final BroadcastReceiver receiver,
                                            final String proc) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onStart();
                try {
                    CookieDispatcher.dispatchCookiesReady(context.getApplicationContext(), proc);
                    subscriber.onCompleted();
                } catch (Throwable tr) {
                    subscriber.onError(tr);
                }
            }
        }).subscribeOn(Schedulers.computation()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                receiver.setResult(0, null, null);
            }

            @Override
            public void onError(Throwable e) {
                FileLogger.error(TAG, e);
                receiver.setResult(1, null, null);
            }

            @Override
            public void onNext(Object o) {
                // no-op
            }
        });
    }

    private static void logWarning(String content) {
        FileLogger.warn(TAG, content);
    }

    public static String getRuntimeTag() {
        return runtimeTag;
    }

    /**
     * Uses the same guard and flags as gotoEntrance but with the back-home intent.
     * CookieDispatcher.getHandle() is called before the start and its return value is discarded.
     */
    public static void gotoHome(Context context) {
        if (isActivityDestroyed(context)) {
            logWarning("activity is destroyed, ignore go to home");
            return;
        }
        Intent intent = IntentFactory.backHomeIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        CookieDispatcher.getHandle();
        context.startActivity(intent);
    }

    private static void restartAppOnLogout(Context context) {
        sendRestartCmd(context);
    }

    /**
     * Has no destroyed-activity check, unlike gotoEntrance; it is called with the context
     * ResultReceiver receives.
     */
    private static void startEntranceActivity(Context context) {
        Intent intent = IntentFactory.launchIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static void killOtherProcessesAndNotify(Context context) {
        killProcesses(context, true);
    }

    private static void killOtherProcesses(Context context) {
        killProcesses(context, false);
    }
}
