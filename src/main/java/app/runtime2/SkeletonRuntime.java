/*
 * Startup helpers for the app process: a per-process file lock that records the holder's pid, a
 * debuggable flag, system properties for the kotlinx coroutine scheduler, and an RxJava schedulers
 * hook with fixed-size named thread pools. acquireProcessLock retries a non-blocking lock on the
 * process's own lock file. If the lock stays taken, it checks the pid recorded by the last holder
 * and may delete other lock files. It ends by writing the current pid into the file whenever the
 * file could be opened.
 */
package app.runtime2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.solvilix.kit.BayUtilMisc;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import logging.FileLogger;

import rx.Scheduler;
import rx.schedulers.Schedulers;

import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;

public class SkeletonRuntime {

  /**
   * Kept in static fields so the file stays open and the lock stays held while the process lives.
   */
  private static FileLock processLock;
  private static RandomAccessFile lockFile;
  /**
   * False until checkDebuggable runs.
   */
  private static boolean debuggable;

  public static boolean isDebuggable() {
    return debuggable;
  }

  // api >= 28
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static boolean isAndroidPie() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
  }

  /**
   * Signal 0 sends nothing and only tests whether the pid can be signalled. Returns 0 if it can, 3
   * when no such process exists (ESRCH), 4 when permission is denied (EPERM), and 5 for other
   * errors.
   */
  private static int checkProcessAlive(int pid) {
    try {
      Os.kill(pid, 0);
      return 0;
    } catch (ErrnoException e) {
      if (e.errno == OsConstants.ESRCH) {
        FileLogger.warn("SkeletonUtils", "process did not exist, maybe error pid");
        // process did not exist, maybe error id
        return 3;
      } else if (e.errno == OsConstants.EPERM) {
        FileLogger.warn("SkeletonUtils", "pid reused");
        // pid reused
        return 4;
      } else {
        FileLogger.warn("SkeletonUtils", "");
        return 5;
      }
    }
  }

  /**
   * Returns a status code, not the pid: 1 when four bytes cannot be read at offset 0 (for example,
   * a file shorter than an int), 2 when the stored pid is zero or negative, and otherwise
   * checkProcessAlive's code.
   */
  private static int readPreviousPid(RandomAccessFile raf) {
    int pid = 0;
    try {
      raf.seek(0);
      pid = raf.readInt();
    } catch (Throwable e) {
      FileLogger.warn("SkeletonUtils", "get previous pid failed");
      return 1;
    }
    FileLogger.info("SkeletonUtils", "get previous pid: " + pid);
    if (pid <= 0) {
      // no previous lock
      return 2;
    } else {
      return checkProcessAlive(pid);
    }
  }

  private static void writeProcessId(RandomAccessFile raf) {
    try {
      // Truncating first leaves exactly the 4-byte pid at offset 0, where readPreviousPid reads
      // it; the sync forces it to disk.
      raf.setLength(0);
      raf.writeInt(android.os.Process.myPid());
      // ensure process id can be read from file.
      raf.getFD().sync();
    } catch (Throwable e) {
      FileLogger.warn("SkeletonUtils", "write process info failed");
      return;
    }
  }

  private static File getLockFile(Context context, String prefix, String name) {
    String process = BayUtilMisc.getCurrentProcessName(context);
    // Processes other than the main one, whose name equals the package name, get their process
    // name appended to the prefix so each uses its own directory; prefix "p" in process
    // "pkg:worker" gives "p_pkg:worker".
    if (!TextUtils.equals(process, context.getPackageName())) {
      prefix = prefix + "_" + process;
    }
    File dir = context.getDir(prefix, Context.MODE_PRIVATE);
    return new File(dir, name);
  }

  // 清除之前残留的文件锁
  private static void removeStaleLocks(Context context) {
    try {
      FileLogger.info("SkeletonUtils", "fix by remove lock");
      // Each deletion result is only logged; a missing file returns false, and an exception
      // silently skips the remaining deletions.
      File lock1 = getLockFile(context, "", "");
      boolean l1 = lock1.delete();
      FileLogger.info("SkeletonUtils", "remove lock1: " + l1);

      File lock2 = getLockFile(context, "", "");
      boolean l2 = lock2.delete();
      FileLogger.info("SkeletonUtils", "remove lock2: " + l2);

      File lock3 = getLockFile(context, "", "");
      boolean l3 = lock3.delete();
      FileLogger.info("SkeletonUtils", "remove lock3: " + l3);
    } catch (Throwable ignore) {
      // ignore
    }
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void acquireProcessLock(Context context) {
    FileLogger.info("SkeletonUtils", "clean up runtime context");
    String name = BayUtilMisc.getCurrentProcessName(context);
    // Falls back to the package name when the process name is empty, so the lock file is
    // "<name>.lock" in the skeleton directory.
    if (TextUtils.isEmpty(name)) {
      name = context.getPackageName();
    }
    File file = new File(context.getDir("skeleton", Context.MODE_PRIVATE), name + ".lock");
    try {
      // If the file cannot be opened, the method returns with no lock taken and no pid written.
      lockFile = new RandomAccessFile(file, "");
    } catch (Throwable ex) {
      // ignore
      return;
    }
    FileLogger.info("SkeletonUtils", "try to get file lock: " + file.getAbsolutePath());
    // Up to 16 tryLock attempts with a 100 ms sleep between them, so 15 sleeps or about 1.5 s at
    // most; the i == 15 check skips the sleep after the last try. tryLock returns null while
    // another process holds the lock, and an exception counts as a failed attempt.
    for (int i = 0; i < 16; i++) {
      try {
        processLock = lockFile.getChannel().tryLock();
      } catch (Throwable ex) {
      }
      if (processLock != null) {
        break;
      }
      if (i == 15) {
        break;
      }
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        // ignore
      }
    }

    if (processLock == null) {
      // Any status other than 0, meaning the previous holder was not confirmed alive, leads to
      // removal of other lock files; the lock itself is not tried again.
      int pid = readPreviousPid(lockFile);
      FileLogger.info("SkeletonUtils", "kill old process: " + pid);
      if (pid != 0) {
        removeStaleLocks(context);
      }
    }
    FileLogger.info("SkeletonUtils", "write process info");
    // The pid is written whether or not the lock was obtained.
    writeProcessId(lockFile);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void checkDebuggable(Context context) {
    ApplicationInfo ai = null;
    try {
      ai = context.getApplicationInfo();
      // On failure the flag keeps its previous value.
      debuggable = ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void configureCoroutineProperties() {
    // kotlinx.coroutines reads these string properties when its scheduler initialises, so they
    // matter only if set before the first coroutine runs.
    System.setProperty("kotlinx.coroutines.default.parallelism", "2");
    System.setProperty("kotlinx.coroutines.scheduler.core.pool.size", "2");
    System.setProperty("kotlinx.coroutines.scheduler.max.pool.size", "4");
    System.setProperty("kotlinx.coroutines.scheduler.keep.alive.sec", "120");
    System.setProperty("kotlinx.coroutines.io.parallelism", "4");
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static void initCoroutineDispatchers() {
    try {
      // RxJava 1 accepts a single hook registration; a second call throws, and the outer catch
      // swallows it. The hook must be registered before Schedulers first builds its schedulers,
      // and a null return from a getter keeps RxJava's default scheduler.
      RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
        @Override
        public Scheduler getComputationScheduler() {
          try {
            // Two computation threads named BayComputation1, BayComputation2 and so on; the
            // factory is set before any task runs, so every pool thread comes from it.
            ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);
            executor.setThreadFactory(new NamedThreadFactory("BayComputation"));
            return Schedulers.from(executor);
          } catch (Throwable e) {
            return null;
          }
        }

        @Override
        public Scheduler getIOScheduler() {
          try {
            // Twelve fixed IO threads.
            ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(12);
            executor.setThreadFactory(new NamedThreadFactory(""));
            return Schedulers.from(executor);
          } catch (Throwable e) {
            return null;
          }
        }
      });
    } catch (Throwable ignore) {
    }
  }

  /**
   * Names each thread with the prefix plus a counter starting at 1. It resets daemon status and
   * priority, which new threads otherwise inherit from the creating thread, to non-daemon and
   * normal.
   */
  private static class NamedThreadFactory implements ThreadFactory {

    private final ThreadGroup threadGroup;
    private final String threadNamePrefix;
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    NamedThreadFactory(String threadNamePrefix) {
      final SecurityManager manager = System.getSecurityManager();
      this.threadGroup = manager != null ? manager.getThreadGroup() : Thread.currentThread().getThreadGroup();
      this.threadNamePrefix = threadNamePrefix;
    }

    public Thread newThread(Runnable runnable) {
      // A stack size of 0 leaves the platform default.
      Thread thread = new Thread(threadGroup, runnable, threadNamePrefix + threadCounter.getAndIncrement(), 0);
      if (thread.isDaemon()) {
        thread.setDaemon(false);
      }
      if (thread.getPriority() != Thread.NORM_PRIORITY) {
        thread.setPriority(Thread.NORM_PRIORITY);
      }
      return thread;
    }
  }
}
