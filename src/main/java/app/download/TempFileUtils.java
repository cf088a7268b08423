/*
 * Temp names join the current millisecond time with a process-wide counter, so calls within the
 * same millisecond still differ, e.g. <millis>_3.tmp.
 */
package app.download;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class TempFileUtils {
    private static AtomicInteger counter = new AtomicInteger();

    public synchronized static String generateTempName() {
        return System.currentTimeMillis() + "_" + counter.incrementAndGet() + ".tmp";
    }

    public synchronized static boolean renameFile(File file, File target) {
        return file.renameTo(target);
    }
}
