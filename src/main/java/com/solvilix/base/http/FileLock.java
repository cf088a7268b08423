/*
 * Generates temporary file names and renames files; both static methods are synchronized on the
 * FileLock class, so a rename and a name request never overlap.
 */
package com.solvilix.base.http;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class FileLock {
    private static AtomicInteger mSequenceGenerator;

    public static synchronized String getTmpFileName() {
        MethodTrace.enter(42645);
        // The name is the clock millis, an underscore, a per-process counter and ".tmp". For
        // example, clock 5000 with the counter at 0 gives "5000_1.tmp", and the counter keeps
        // names apart within the same millisecond.
        String name = System.currentTimeMillis() + "_" + mSequenceGenerator.incrementAndGet()
                + ".tmp";
        MethodTrace.exit(42645);
        return name;
    }

    public static synchronized boolean rename(File source, File dest) {
        MethodTrace.enter(42646);
        boolean res = source.renameTo(dest);
        MethodTrace.exit(42646);
        return res;
    }

    public FileLock() {
        MethodTrace.enter(42644);
        MethodTrace.exit(42644);
    }

    static {
        MethodTrace.enter(42647);
        mSequenceGenerator = new AtomicInteger();
        MethodTrace.exit(42647);
    }
}
