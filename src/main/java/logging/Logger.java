package logging;

/**
 * The shorter log facade; it writes through {@link Logger2}, so its lines reach the same logcat
 * output and log files.
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        Logger2.verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logger2.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger2.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger2.w(tag, msg);
    }

    public static void w(String tag, Throwable tr) {
        Logger2.warn(tag, tr);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        Logger2.error(tag, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Logger2.error(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void error(String tag, Throwable tr) {
        Logger2.error(tag, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Logger2.error(tag, msg, tr);
    }

    public static void exception(String tag, Throwable tr) {
        Logger2.exception(tag, tr);
    }

    /** Writes buffered lines to the log file; {@code sync} callers are about to lose the process. */
    public static void flush(boolean sync) {
        Logger2.flush();
    }

    /** Writes buffered lines to the log file before the process goes away. */
    public static void persist(boolean sync) {
        Logger2.flush();
    }
}
