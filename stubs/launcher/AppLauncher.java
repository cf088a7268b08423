// Stand-in for the company's launch-statistics and issue-report SDK (AppLauncher), which can't be
// had: what it would send is written to the log; error reports (reportMessage, reportThrowable) go
// to crash reporting (Sentry, started by SentryModule).
package launcher;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import events.EventCallback;

public final class AppLauncher {

    private static final String TAG = "AppLauncher";
    private static final List<EventCallback> callbacks = new ArrayList<>();
    private static StatsBuilder stats;

    private AppLauncher() {
    }

    public static boolean isDebug() {
        return stats != null && stats.debug;
    }

    public static synchronized void addEventCallback(EventCallback callback) {
        callbacks.add(callback);
    }

    /** Sends the launch statistics that the last StatsBuilder.send() prepared. */
    public static synchronized void sendStats() {
        if (stats == null) {
            return;
        }
        String event = "launch " + stats;
        Log.i(TAG, event);
        for (EventCallback callback : callbacks) {
            callback.onEvent(event);
        }
    }

    public static synchronized void sendUserId(String userId) {
        if (stats != null) {
            stats.userId = userId;
        }
        Log.i(TAG, "user " + userId);
    }

    public static synchronized void notifyLogin(String userId) {
        sendUserId(userId);
    }

    public static synchronized void clearUserData() {
        if (stats != null) {
            stats.userId = null;
        }
    }

    /** Properties that go with every report: written to the log when added. */
    public static void addPropertyProvider(report.PropertyProvider provider) {
        Log.i(TAG, "properties " + provider.getProperties());
    }

    /** An issue note (e.g. which log files a feedback export holds). */
    public static void report(String message) {
        Log.i(TAG, "report " + message);
    }

    /** An issue report: written to the log. */
    public static void reportError(Throwable error, String tag) {
        Log.e(TAG, tag, error);
    }

    /** An ANR report: the error, the blocked thread, the trace files and the runtime stats. */
    public static void reportAnr(Throwable error, Thread thread, List<String> files,
                                 java.util.Map<String, String> extras) {
        Log.e(TAG, "anr on " + thread.getName() + " files=" + files + " stats=" + extras, error);
    }

    /** A memory leak report (the leaked references as the exception's causes). */
    public static void reportMemLeak(Throwable leak) {
        Log.e(TAG, "memory leak", leak);
    }

    /** A memory leak report with its heap dump. */
    public static void reportMemLeak(Throwable leak, java.io.File hprof) {
        Log.e(TAG, "memory leak hprof=" + hprof.getAbsolutePath() + " (" + hprof.length() + " bytes)", leak);
    }

    public static void reportMessage(String message, java.util.Map<String, Object> extras,
                                     java.util.Map<String, String> tags, String tag) {
        io.sentry.Sentry.captureMessage(message, io.sentry.SentryLevel.ERROR, scope -> {
            for (java.util.Map.Entry<String, Object> extra : extras.entrySet()) {
                scope.setExtra(extra.getKey(), String.valueOf(extra.getValue()));
            }
            for (java.util.Map.Entry<String, String> entry : tags.entrySet()) {
                scope.setTag(entry.getKey(), String.valueOf(entry.getValue()));
            }
            scope.setTag("tag", tag);
        });
    }

    public static void reportThrowable(Throwable throwable, String tag) {
        io.sentry.Sentry.captureException(throwable, scope -> scope.setTag("tag", tag));
    }

    public static void clearCaches() {
        Log.i(TAG, "caches cleared");
    }

    private static long launchDoneAt = -1L;

    /** Marks the launch done (the splash screen has gone), once per process, with its duration. */
    public static synchronized void launch() {
        if (launchDoneAt >= 0) {
            return;
        }
        launchDoneAt = android.os.SystemClock.elapsedRealtime();
        Log.i(TAG, "launch done in " + (launchDoneAt - android.os.Process.getStartElapsedRealtime()) + " ms");
    }

    public static void sendIssue(String message) {
        Log.i(TAG, "issue " + message);
    }

    public static void sendIssueWithFile(String message, java.io.File file) {
        Log.i(TAG, "issue " + message + " file=" + file.getAbsolutePath() + " (" + file.length() + " bytes)");
    }

    /** Sends the safe mode's crash snapshot with its files; true once it is sent. */
    public static boolean sendSnapshot(Config config) {
        if (config.reporter != null) {
            config.reporter.send();
        }
        Log.i(TAG, config.prefix + "snapshot " + config.context.getPackageName() + " safeMode="
                + config.safeMode + " files=" + config.files + " " + stats);
        return true;
    }

    public static final class Config {
        private List<String> files = new ArrayList<>();
        private Context context;
        private StatsBuilder reporter;
        private String prefix = "";
        private boolean safeMode;

        public void setFiles(List<String> files) {
            this.files = files;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setReporter(StatsBuilder reporter) {
            this.reporter = reporter;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setSafeMode(boolean safeMode) {
            this.safeMode = safeMode;
        }
    }

    public static final class StatsBuilder {
        private final String packageName;
        private String productKey;
        private boolean debug;
        private String channel;
        private String userId;
        private double sampleRate;
        private double randomRate;
        private boolean withUser;

        public StatsBuilder(Context context) {
            this.packageName = context.getPackageName();
        }

        public StatsBuilder setProductKey(String productKey) {
            this.productKey = productKey;
            return this;
        }

        public StatsBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public StatsBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public StatsBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public StatsBuilder setSampleRate(double sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public StatsBuilder setRandomRate(double randomRate) {
            this.randomRate = randomRate;
            return this;
        }

        public StatsBuilder setWithUser(boolean withUser) {
            this.withUser = withUser;
            return this;
        }

        /** Makes these the statistics that sendStats() sends. */
        public void send() {
            synchronized (AppLauncher.class) {
                stats = this;
            }
        }

        @Override
        public String toString() {
            return packageName + " product=" + productKey + " channel=" + channel + " debug=" + debug
                    + " sample=" + sampleRate + "/" + randomRate
                    + (withUser ? " user=" + userId : "");
        }
    }
}
