package report;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import events.EventCallback;
import io.sentry.Attachment;
import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.protocol.SentryId;
import io.sentry.protocol.User;

/**
 * Issue and usage reporting over Sentry: the start's stats (user, channel, product, sampling),
 * plain issues with or without a log file, and the safe mode's crash snapshot.
 */
public final class AppLauncher {

    private AppLauncher() {
    }

    /**
     * The reporting context of a start: who and where, and how often starts are sampled.
     */
    public static class StatsBuilder {

        private final Context context;
        private String productKey;
        private boolean debug;
        private String channel;
        private String userId;
        private double sampleRate;
        private double randomRate;
        private boolean withUser;

        public StatsBuilder(Context context) {
            this.context = context.getApplicationContext();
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

        /**
         * Puts this context on every later report; a start outside the random rate is not
         * sampled.
         */
        public void send() {
            final boolean sampled = Math.random() < randomRate;
            Sentry.configureScope(scope -> {
                scope.setTag("product", String.valueOf(productKey));
                scope.setTag("channel", String.valueOf(channel));
                scope.setTag("debug", String.valueOf(debug));
                scope.setTag("package", context.getPackageName());
                scope.setTag("sample_rate", String.valueOf(sampleRate));
                scope.setTag("sampled", String.valueOf(sampled));
                if (withUser && userId != null && !userId.isEmpty()) {
                    User user = new User();
                    user.setId(userId);
                    scope.setUser(user);
                }
            });
        }
    }

    /**
     * The safe mode's crash snapshot: the files to attach and the context of the report.
     */
    public static class Config {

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

    /**
     * Sends the snapshot with its files; true when Sentry took the event.
     */
    public static boolean sendSnapshot(Config config) {
        if (config.reporter != null) {
            config.reporter.send();
        }
        final Config snapshot = config;
        SentryId id = Sentry.captureMessage(
                config.prefix + "crash snapshot of " + config.context.getPackageName(),
                SentryLevel.FATAL,
                scope -> {
                    scope.setTag("safe_mode", String.valueOf(snapshot.safeMode));
                    for (String path : snapshot.files) {
                        scope.addAttachment(new Attachment(path));
                    }
                });
        return !SentryId.EMPTY_ID.equals(id);
    }

    public static void sendIssue(String message) {
        Sentry.captureMessage(message, SentryLevel.ERROR);
    }

    public static void sendIssueWithFile(String message, File file) {
        Sentry.captureMessage(message, SentryLevel.ERROR, scope -> scope.addAttachment(new Attachment(file.getAbsolutePath())));
    }

    /**
     * Starts a session, the unit that Sentry counts starts and crash-free starts by.
     */
    public static void sendStats() {
        Sentry.startSession();
    }

    public static void sendUserId(String userId) {
        User user = new User();
        user.setId(userId);
        Sentry.setUser(user);
    }

    public static void addEventCallback(final EventCallback callback) {
        Sentry.configureScope(scope -> scope.addEventProcessor(new io.sentry.EventProcessor() {
            @Override
            public io.sentry.SentryEvent process(io.sentry.SentryEvent event, Hint hint) {
                callback.onEvent(event);
                return event;
            }
        }));
    }
}
