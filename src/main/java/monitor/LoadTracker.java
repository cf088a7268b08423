package monitor;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Times how long a screen's session is in use: a session counts the time between its start (or a
 * resume) and a pause; the listeners hear each pause and resume with its reason.
 */
public final class LoadTracker {

    /** Hears the sessions' pauses and resumes. */
    public interface Listener {
        default void onPause(Session session, String reason) {
        }

        default void onResume(Session session, String reason) {
        }
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private LoadTracker() {
    }

    public static Session startSession(int type) {
        return new Session(type);
    }

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static final class Session {
        public final int type;
        private long activeMillis;
        private long resumedAt;

        Session(int type) {
            this.type = type;
            resumedAt = SystemClock.elapsedRealtime();
        }

        public void pause(String reason) {
            if (resumedAt >= 0) {
                activeMillis += SystemClock.elapsedRealtime() - resumedAt;
                resumedAt = -1;
            }
            for (Listener listener : listeners) {
                listener.onPause(this, reason);
            }
        }

        public void resume(String reason) {
            if (resumedAt < 0) {
                resumedAt = SystemClock.elapsedRealtime();
            }
            for (Listener listener : listeners) {
                listener.onResume(this, reason);
            }
        }

        /** The time the session has been in use so far. */
        public long activeMillis() {
            return activeMillis + (resumedAt >= 0 ? SystemClock.elapsedRealtime() - resumedAt : 0);
        }
    }
}
