package loadtrace;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger;

/**
 * Times how long a page is in front: a session counts the time between resume and pause, and
 * logs each stretch with the reason given.
 */
public final class LoadTracker {

    /** Hears every session's pauses and resumes. */
    public interface Listener {
        default void onPause(Session session, String reason) {
        }

        default void onResume(Session session, String reason) {
        }
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private LoadTracker() {
    }

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** A session of this type that is in front from now on. */
    public static Session startSession(int type) {
        Session session = new Session(type);
        session.resume("start");
        return session;
    }

    /** A session for the page of this type (1: the lesson text). */
    public static Session create(int type) {
        return new Session(type);
    }

    /** A timer for the page of this type, started and stopped by its page's resume and pause. */
    public static Ticker request(int type) {
        return new Ticker(type);
    }

    public static class Session {
        private final int type;
        private long resumedAt = -1;
        private long total;

        Session(int type) {
            this.type = type;
        }

        public void resume(String reason) {
            if (resumedAt < 0) {
                resumedAt = SystemClock.elapsedRealtime();
            }
            Logger.info("LoadTracker", type + " resume: " + reason);
            for (Listener listener : listeners) {
                listener.onResume(this, reason);
            }
        }

        public void pause(String reason) {
            if (resumedAt >= 0) {
                total += SystemClock.elapsedRealtime() - resumedAt;
                resumedAt = -1;
            }
            Logger.info("LoadTracker", type + " pause: " + reason + ", " + total + " ms in front");
            for (Listener listener : listeners) {
                listener.onPause(this, reason);
            }
        }

        public void begin(String reason) {
            resume(reason);
        }

        public void end(String reason) {
            pause(reason);
        }

    }

    public static final class Ticker extends Session {

        Ticker(int type) {
            super(type);
        }

        public void start(String reason) {
            resume(reason);
        }

        public void stop(String reason) {
            pause(reason);
        }
    }
}
