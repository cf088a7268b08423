/*
 * Counts media players and AudioTrack instances as they are created and released, and runs cleanup
 * work on one lazily started background thread. The create and release callbacks only increment
 * counters under the class lock, and describe() reads the same counters under that lock. Work
 * given to postToRecycleThread runs in posting order on that thread. When MediaBootstrap reports
 * it is initialized, each task is wrapped so the current counts are logged once it finishes.
 */
package media.health;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.RestrictTo;

import com.solvilix.tools.media.MediaBootstrap;

import logging.FileLogger;

/**
 * 媒体模块运行时状态
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MediaHealth {
    // 播放器与 AudioTrack 的计数
    private static int playerCreatedCount;
    private static int playerReleasedCount;
    private static int audioTrackCreatedCount;
    private static int audioTrackReleasedCount;
    private static volatile HandlerThread recycleThread;
    private static Handler recycleHandler;

    /**
     * Produces created,released pairs, e.g. 3 players created and 2 released gives "player[3,2]";
     * a gap between the two numbers is how many remain unreleased.
     */
    public static synchronized String describe() {
        return new StringBuilder(64)
                .append("Media health, player[").append(playerCreatedCount).append(",").append(playerReleasedCount).append("] ")
                .append("track[").append(audioTrackCreatedCount).append(",").append(audioTrackReleasedCount).append("]")
                .toString();
    }

    private static void log(String message) {
        FileLogger.print("MediaHealth", message);
    }

    /**
     * The first call creates and starts the thread and binds the Handler to its Looper; the class
     * lock keeps concurrent first calls from starting two threads.
     */
    public static synchronized void postToRecycleThread(Runnable r) {
        if (recycleThread == null) {
            recycleThread = new HandlerThread("ExoRecycleDaemon");
            recycleThread.start();
            recycleHandler = new Handler(recycleThread.getLooper());
        }
        // 开启时在任务执行后记录当前计数
        recycleHandler.post(MediaBootstrap.isInitialized() ? new RecycleTask(r) : r);
    }

    private static final class RecycleTask implements Runnable {
        private final Runnable delegate;

        public RecycleTask(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            // The delegate runs first so the logged counts include any release it triggers; if it
            // throws, the log line is skipped.
            delegate.run();
            log(new StringBuilder(128)
                    .append("clean audio track: ")
                    .append(MediaHealth.describe())
                    .toString());
        }
    }

    public static synchronized void onAudioTrackCreated(int sessionId, AudioTrack track) {
        audioTrackCreatedCount++;
    }

    public static synchronized void onPlayerCreated() {
        playerCreatedCount++;
    }

    public static synchronized void onAudioTrackReleased(int sessionId, AudioTrack track) {
        audioTrackReleasedCount++;
    }

    public static synchronized void onPlayerReleased() {
        playerReleasedCount++;
    }
}
