package app.launcher;

import java.util.Map;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

/**
 * Sends error reports to crash reporting (Sentry, started by SentryModule).
 */
public class AppLauncher {

    public static void reportMessage(String message, Map<String, Object> extras,
                                     Map<String, String> tags, String tag) {
        Sentry.captureMessage(message, SentryLevel.ERROR, scope -> {
            for (Map.Entry<String, Object> extra : extras.entrySet()) {
                scope.setExtra(extra.getKey(), String.valueOf(extra.getValue()));
            }
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                scope.setTag(entry.getKey(), String.valueOf(entry.getValue()));
            }
            scope.setTag("tag", tag);
        });
    }

    public static void reportThrowable(Throwable throwable, String tag) {
        Sentry.captureException(throwable, scope -> scope.setTag("tag", tag));
    }
}
