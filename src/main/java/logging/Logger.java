package logging;

/**
 * The shorter log facade; it writes through {@link FileLogger}, so its lines reach the same logcat
 * output and log files.
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        FileLogger.verbose(tag, msg);
    }

    public static void d(String tag, String msg) {
        FileLogger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        FileLogger.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        FileLogger.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        FileLogger.info(tag, msg);
    }

    public static void log(String tag, String msg) {
        FileLogger.log(tag, msg);
    }

    public static void w(String tag, String msg) {
        FileLogger.w(tag, msg);
    }

    public static void w(String tag, Throwable tr) {
        FileLogger.warn(tag, tr);
    }

    public static void warn(String tag, String msg) {
        FileLogger.warn(tag, msg);
    }

    public static void e(String tag, Throwable tr) {
        FileLogger.error(tag, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        FileLogger.error(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        FileLogger.error(tag, msg);
    }

    public static void error(String tag, Throwable tr) {
        FileLogger.error(tag, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        FileLogger.error(tag, msg, tr);
    }

    public static void exception(String tag, Throwable tr) {
        FileLogger.exception(tag, tr);
    }

    /** Writes buffered lines to the log file; {@code sync} callers are about to lose the process. */
    public static void flush(boolean sync) {
        FileLogger.flush();
    }

    /** Writes buffered lines to the log file before the process goes away. */
    public static void persist(boolean sync) {
        FileLogger.flush();
    }
}
