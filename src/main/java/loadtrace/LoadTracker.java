package loadtrace;

import android.os.SystemClock;

import logging.Logger;

/**
 * Times how long a page is in front: a session counts the time between resume and pause, and
 * logs each stretch with the reason given.
 */
public final class LoadTracker {

    private LoadTracker() {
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
        }

        public void pause(String reason) {
            if (resumedAt >= 0) {
                total += SystemClock.elapsedRealtime() - resumedAt;
                resumedAt = -1;
            }
            Logger.info("LoadTracker", type + " pause: " + reason + ", " + total + " ms in front");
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
