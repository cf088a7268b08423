package events;

import io.sentry.SentryEvent;

/**
 * Told of every report event before it is sent.
 */
public interface EventCallback {
    void onEvent(SentryEvent event);
}
