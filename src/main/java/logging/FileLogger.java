/*
 * A logging facade whose many alias methods all go through one private write method, each with a
 * fixed priority. write filters by the enabled and debug flags and prints to logcat. Once a folder
 * is set, it also appends a timestamped line to the current day's file under LOCK, reopening the
 * writer when the date changes. flush and createFile use the same lock-held writer, so the zip
 * export includes every line written so far.
 */
package logging;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's log. Every line goes to android.util.Log; once {@link #init} has named a folder, lines
 * are also appended to a daily file {@code <name>_<yyyyMMdd>.xlog} there, which the log export and
 * issue report collect ({@link #getLogDir}, {@link #createFile}).
 * Debug-level lines are written only while debug logging is switched on.
 */
public final class FileLogger {

    /**
     * Guards sName, sDay and sWriter, which are read and replaced only inside synchronized blocks.
     */
    private static final Object LOCK = new Object();
    /**
     * Volatile, so flags and a folder set on one thread are seen by write on other threads without
     * taking the lock.
     */
    private static volatile boolean sEnabled = true;
    private static volatile boolean sDebug = false;
    private static volatile String sLogDir;
    /**
     * File name prefix: the package name with any ':' changed to '-'.
     */
    private static String sName;
    /**
     * The yyyyMMdd of the file sWriter has open; a different date on the next write switches to a
     * new file.
     */
    private static String sDay;
    private static BufferedWriter sWriter;

    private FileLogger() {
    }

    public static void init(Context context, String logDir) {
        synchronized (LOCK) {
            sName = context.getPackageName().replace(':', '-');
            sLogDir = logDir;
        }
    }

    public static boolean isInitialized() {
        // True once init has run with a non-null folder.
        return sLogDir != null;
    }

    public static String getLogDir() {
        return sLogDir;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    /**
     * Same effect as setDebug.
     */
    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logDebug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void print(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void write(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void logMessage(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, Throwable tr) {
        write(Log.WARN, tag, null, tr);
    }

    public static void logWarning(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void f(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, Throwable tr) {
        write(Log.ERROR, tag, null, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, Throwable tr) {
        write(Log.ERROR, tag, null, tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void exception(String tag, Throwable tr) {
        write(Log.ERROR, tag, null, tr);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void logException(String tag, Throwable tr) {
        write(Log.ERROR, tag, null, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void logThrowable(String tag, Throwable tr) {
        write(Log.ERROR, tag, null, tr);
    }

    public static void logHttpError(String tag, Throwable tr) {
        // Puts the message "http error" before the stack trace.
        write(Log.ERROR, tag, "http error", tr);
    }

    /** Writes what is buffered to the log file. */
    public static void flush() {
        synchronized (LOCK) {
            if (sWriter != null) {
                try {
                    sWriter.flush();
                } catch (IOException e) {
                    // The failure goes only to logcat and never back through write, so a broken
                    // file does not feed back into the file log.
                    Log.e("Logger2", "flush log failed", e);
                }
            }
        }
    }

    /** Zips every log file of the log folder into {@code zipFile}. */
    public static void createFile(File zipFile) throws IOException {
        // Flushes first so lines still in the buffer are in the files before they are read.
        flush();
        String dir = sLogDir;
        // With no folder set, or a folder that can't be listed, files is null and an empty zip is
        // still written.
        File[] files = TextUtils.isEmpty(dir) ? null : new File(dir).listFiles();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (int i = 0; files != null && i < files.length; i++) {
                // Skips subfolders and any file not ending in .xlog.
                if (!files[i].isFile() || !files[i].getName().endsWith(".xlog")) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(files[i].getName()));
                try (InputStream in = new FileInputStream(files[i])) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
    }

    private static void write(int priority, String tag, String msg, Throwable tr) {
        // Below INFO means verbose and debug; without sDebug these are dropped from logcat as well
        // as from the file.
        if (!sEnabled || (priority < Log.INFO && !sDebug)) {
            return;
        }
        String text = msg == null ? "" : msg;
        if (tr != null) {
            // With a null or empty message the line is just the stack trace; otherwise it is the
            // message, a newline, then the stack trace.
            text = text.isEmpty() ? Log.getStackTraceString(tr) : text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag, text);
        // Reads the volatile folder once, so a single call uses one value even if init runs
        // meanwhile.
        String dir = sLogDir;
        if (dir == null) {
            return;
        }
        synchronized (LOCK) {
            try {
                Date now = new Date();
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
                // On the first write, or the first write after local midnight, closes the old file
                // and opens name_yyyyMMdd.xlog in append mode, so a restart on the same day adds
                // to the existing file.
                if (sWriter == null || !day.equals(sDay)) {
                    if (sWriter != null) {
                        sWriter.close();
                    }
                    File folder = new File(dir);
                    folder.mkdirs();
                    sWriter = new BufferedWriter(new FileWriter(new File(folder, sName + "_" + day + ".xlog"), true));
                    sDay = day;
                }
                // The priority indexes the letter string, so Log.WARN (5) gives W and a line reads
                // like "12:00:00.000 W/tag: text".
                sWriter.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " "
                        + "??VDIWEA".charAt(priority) + "/" + tag + ": " + text);
                sWriter.newLine();
                // On disk at once, as xlog's mapped buffer is: the log export reads the files directly.
                sWriter.flush();
            } catch (IOException e) {
                // An IOException here loses the line only from the file; logcat already has it.
                Log.e("Logger2", "write log file failed", e);
            }
        }
    }
}
