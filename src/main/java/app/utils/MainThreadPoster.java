/*
 * Posts runnables to the main looper through one lazily created, shared handler. Each runnable is
 * wrapped in a WeakRunnable, so the queue holds the task only through a soft reference, and if
 * that reference has been cleared when its turn comes, nothing runs.
 */
package app.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;

public final class MainThreadPoster {
    public static volatile MainThreadHandler mainHandler;

    public static void postToMain(Runnable runnable) {
        // The handler is created on first use and then reused for every later post.
        if (mainHandler == null) {
            mainHandler = new MainThreadHandler();
        }
        mainHandler.post(new WeakRunnable(runnable));
    }

    public static final class MainThreadHandler extends Handler {
        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }
    }

    // Holds the posted runnable only softly, so it may be collected before it runs
    public static final class WeakRunnable implements Runnable {
        public final SoftReference<Runnable> runnableRef;

        public WeakRunnable(Runnable runnable) {
            runnableRef = new SoftReference<>(runnable);
        }

        @Override
        public final void run() {
            Runnable runnable = runnableRef.get();
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
