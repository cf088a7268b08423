/*
 * Drives one MediaPlayer for the current lesson and turns its callbacks into ReviewStateListener
 * events. setLesson puts the lesson in the play order and stops the old media. resume then either
 * continues started media or calls startLesson, which picks a source and plays it with an adapter
 * that reports loading, start, progress, completion and failure. The started, playing and
 * completed flags hold the state that commands and queries read. Events reach the bound listeners
 * and then the service callback through snapshot(). The sleep timer is a self-reposting Runnable
 * on a main-thread Handler that pauses playback at its deadline.
 */
package com.solvilix.biz.listen.learning.extensive.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.tools.media.MediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import media2.MediaCallbackAdapter;
import media2.MediaSource;
import prefs.TimingOffPrefs;

/**
 * The extensive-listening player that ExtensiveReviewService hands out as its binder: it plays the
 * current lesson's media (its downloaded file when there is one, else its media URL) through the
 * app's MediaPlayer, keeps the lessons it was given in play order for next/previous, stops playback
 * when the app goes to the background unless background play is allowed, and runs the sleep timer.
 * Every state change goes to the bound listeners and to the service's own callback.
 */
public class ExtensivePlayer extends ReviewServiceBinder.Stub {

    private static final String TAG = "ExtensivePlayer";
    /** Status given with each sleep-timer tick. */
    public static final int COUNT_DOWN_RUNNING = 1;
    /**
     * Spacing of sleep-timer ticks; the last one is shortened to the time left so it lands on the
     * deadline.
     */
    private static final long TICK_MILLIS = 1000L;

    private final Context context;
    /**
     * Main-looper handler: every sleep-timer tick runs on the main thread, whichever thread
     * started the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bound clients, each at most once (addListener skips equal ones); the service callback is
     * kept apart and joins only in snapshot().
     */
    private final List<ReviewStateListener> listeners = new ArrayList<>();
    /**
     * Play order for next/previous, in the order lessons were first set; an entry is matched by
     * lesson id and replaced in place when the same id is set again.
     */
    private final List<Lesson> playlist = new ArrayList<>();

    @Nullable
    private ReviewStateListener callback;
    @Nullable
    private MediaPlayer mediaPlayer;
    @Nullable
    private Lesson lesson;
    /**
     * True from startLesson until setLesson, stop, a play failure or release; gates the calls into
     * mediaPlayer and is what isStopped() negates.
     */
    private boolean started;
    /**
     * Set only when onNext finds the player ended; cleared when the next start begins.
     */
    private boolean completed;
    /**
     * The last state sent to listeners; pause(), stop() and setLesson() send false only when this
     * was true, so repeated calls send nothing.
     */
    private boolean playing;
    /**
     * Both start true; resume() is refused only while the app is in the background and background
     * play is off.
     */
    private boolean allowBackgroundPlay = true;
    private boolean appInForeground = true;
    @Nullable
    private String currentFragment;

    /**
     * Wall-clock deadline of the sleep timer, in milliseconds.
     */
    private long timingOffEndAt;
    private final Runnable timingOffTick = new Runnable() {
        @Override
        public void run() {
            // The time left is taken from the deadline on each tick, so late ticks do not add up:
            // with 2,500 ms left the tick posts again after 1,000, then 1,000, then 500 ms, and
            // the next run sees 0 or less and finishes.
            long remaining = timingOffEndAt - System.currentTimeMillis();
            if (remaining <= 0) {
                finishTimingOff();
                return;
            }
            TimingOffPrefs.saveRemainingTime(remaining);
            for (ReviewStateListener l : snapshot()) {
                l.onCountDown(COUNT_DOWN_RUNNING, remaining);
            }
            handler.postDelayed(this, Math.min(TICK_MILLIS, remaining));
        }
    };

    public ExtensivePlayer(Context context) {
        // Keeps the application context when there is one, so this long-lived player holds no
        // caller's context such as an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The service's own listener (notification title and play/pause icon). */
    public void setCallback(@Nullable ReviewStateListener callback) {
        this.callback = callback;
    }

    private List<ReviewStateListener> snapshot() {
        // Events go to a copy, so a listener that removes itself inside a callback does not
        // disturb the loop; the service callback comes last.
        List<ReviewStateListener> all = new ArrayList<>(listeners);
        if (callback != null) {
            all.add(callback);
        }
        return all;
    }

    private void notifyPlaying(boolean nowPlaying) {
        // The flag is set before notifying, so a listener that calls isPlaying() sees the new
        // state.
        playing = nowPlaying;
        for (ReviewStateListener l : snapshot()) {
            l.onPlayStateChanged(nowPlaying);
        }
    }

    @Nullable
    private static MediaSource sourceOf(Lesson lesson) {
        // A downloaded file wins only when its path is set and the file still exists; a deleted
        // download falls back to the URL in res, and with neither the result is null.
        if (!TextUtils.isEmpty(lesson.localFilePath) && new File(lesson.localFilePath).exists()) {
            return new MediaSource.Builder().setFilePath(lesson.localFilePath).build();
        }
        if (TextUtils.isEmpty(lesson.res)) {
            return null;
        }
        return new MediaSource.Builder().addUrl(lesson.res).build();
    }

    private MediaPlayer player() {
        // Made on first need, and again after release() clears it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer(context);
        }
        return mediaPlayer;
    }

    private void startLesson(Lesson lesson) {
        MediaSource source = sourceOf(lesson);
        // No source: listeners get error -1 and nothing plays.
        if (source == null) {
            for (ReviewStateListener l : snapshot()) {
                l.onError(-1, "no media for lesson " + lesson.id);
            }
            return;
        }
        // Set before play so queries and callbacks see the lesson as started while it loads.
        started = true;
        completed = false;
        for (ReviewStateListener l : snapshot()) {
            l.onLoadingChanged(true);
        }
        // The callbacks use the lesson passed in, not the field, so events of this playback name
        // the lesson it was started for.
        player().play(source, new MediaCallbackAdapter() {
            @Override
            public void onEnd(MediaSource mediaSource) {
                // onEnd ends loading for the listeners, reports the lesson as started and marks it
                // playing.
                for (ReviewStateListener l : snapshot()) {
                    l.onLoadingChanged(false);
                    l.onLessonStarted(lesson);
                }
                notifyPlaying(true);
            }

            @Override
            public void onPlayingChanged(boolean nowPlaying) {
                notifyPlaying(nowPlaying);
            }

            @Override
            public void onProgress(long position, long duration) {
                for (ReviewStateListener l : snapshot()) {
                    l.onProgress(position, duration);
                }
            }

            @Override
            public void onNext(MediaSource next) {
                // A stop also ends in onNext; only a lesson played to its end is completed.
                if (!player().isEnded()) {
                    return;
                }
                completed = true;
                notifyPlaying(false);
                for (ReviewStateListener l : snapshot()) {
                    l.onLessonCompleted(lesson);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Clearing started makes the next resume() call startLesson again instead of
                // mediaPlayer.resume(). A null throwable gives the message "play failed"; a
                // throwable without a message gives the text null through String.valueOf.
                started = false;
                notifyPlaying(false);
                String message = throwable == null ? "play failed" : String.valueOf(throwable.getMessage());
                Logger.error(TAG, "play failed", throwable);
                for (ReviewStateListener l : snapshot()) {
                    l.onLoadingChanged(false);
                    l.onError(-1, message);
                }
            }
        });
    }

    @Override
    @Nullable
    public Lesson getLesson() {
        return lesson;
    }

    /**
     * Makes the lesson current (added to the play order if new) and stops what played before; it
     * starts playing on resume.
     */
    @Override
    public void setLesson(Lesson lesson) {
        if (lesson == null) {
            return;
        }
        // An id already in the play order keeps its place; a new id goes to the end.
        int index = indexOf(lesson.id);
        if (index >= 0) {
            playlist.set(index, lesson);
        } else {
            playlist.add(lesson);
        }
        // Stops the old media and clears started, so the next resume() starts this lesson from its
        // source.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        started = false;
        if (playing) {
            notifyPlaying(false);
        }
        this.lesson = lesson;
        for (ReviewStateListener l : snapshot()) {
            l.onLessonChanged(lesson);
        }
    }

    /**
     * Linear search by id (TextUtils.equals allows null ids); first match, or -1.
     */
    private int indexOf(String lessonId) {
        for (int i = 0; i < playlist.size(); i++) {
            if (TextUtils.equals(playlist.get(i).id, lessonId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void resume() {
        if (lesson == null) {
            return;
        }
        // In the background with background play off, nothing starts or resumes.
        if (!appInForeground && !allowBackgroundPlay) {
            return;
        }
        // Started media continues where it paused and playing is sent at once; otherwise (first
        // play, after setLesson, stop or a failure) the lesson starts from its source.
        if (started && mediaPlayer != null) {
            mediaPlayer.resume();
            notifyPlaying(true);
        } else {
            startLesson(lesson);
        }
    }

    @Override
    public void pause() {
        // The media pauses only if started, but listeners hear false whenever playing was true.
        if (mediaPlayer != null && started) {
            mediaPlayer.pause();
        }
        if (playing) {
            notifyPlaying(false);
        }
    }

    public void toggle() {
        // While a lesson loads, playing is still false, so a toggle then goes to resume().
        if (playing) {
            pause();
        } else {
            resume();
        }
    }

    @Override
    public void stop() {
        // onStopped is sent on every call, even when nothing was playing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        started = false;
        if (playing) {
            notifyPlaying(false);
        }
        for (ReviewStateListener l : snapshot()) {
            l.onStopped();
        }
    }

    /** Plays the lesson after the current one in play order; at the end nothing changes. */
    @Override
    public void next() {
        moveBy(1);
    }

    public void previous() {
        moveBy(-1);
    }

    private void moveBy(int step) {
        // Example: play order [A, B, C] with B current: step 1 sets C and starts it; with C
        // current, target 3 is past the end and nothing changes, as with step -1 from A.
        if (lesson == null) {
            return;
        }
        int target = indexOf(lesson.id) + step;
        if (target < 0 || target >= playlist.size()) {
            return;
        }
        // setLesson clears started, so resume() starts the new lesson from its source, still
        // subject to the background rule.
        setLesson(playlist.get(target));
        resume();
    }

    @Override
    public void seekTo(long position) {
        // Only started media seeks; onSeekCompleted goes out right after the call, not when the
        // player finishes seeking.
        if (mediaPlayer != null && started) {
            mediaPlayer.seekTo(position);
            for (ReviewStateListener l : snapshot()) {
                l.onSeekCompleted(position);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isStopped() {
        return !started;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public boolean isPreparing() {
        return started && mediaPlayer != null && mediaPlayer.isLoading();
    }

    @Override
    public long getPosition() {
        return mediaPlayer != null && started ? mediaPlayer.getPosition() : 0L;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer != null && started) {
            return mediaPlayer.getDuration();
        }
        // Before a start the lesson's own length is used: lengthSec 95 gives 95,000 ms; with no
        // lesson, 0.
        return lesson == null ? 0L : lesson.lengthSec * 1000L;
    }

    /** Off (the speaking tab, for one) pauses playback while the app is in the background. */
    @Override
    public void setAllowBackgroundPlay(boolean allow) {
        // This and setAppInForeground pause under the same condition, so the pause happens
        // whichever of the two changes last.
        allowBackgroundPlay = allow;
        if (!allow && !appInForeground) {
            pause();
        }
    }

    public void setAppInForeground(boolean foreground) {
        appInForeground = foreground;
        if (!foreground && !allowBackgroundPlay) {
            pause();
        }
    }

    /** The lesson screen's current tab title, as the screen reports it. */
    public void setCurrentFragment(String name) {
        currentFragment = name;
    }

    @Nullable
    public String getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void addListener(ReviewStateListener listener) {
        // Null and equal listeners are ignored; attach records this player on the listener so its
        // release() can remove it.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        listener.attach(this);
    }

    @Override
    public void removeListener(ReviewStateListener listener) {
        // Detaches only a listener that was bound.
        if (listeners.remove(listener)) {
            listener.detach(this);
        }
    }

    /**
     * Starts the sleep timer: playback pauses after [sec] seconds; each second the listeners get the
     * time left, which is also kept for the timer screen.
     */
    public void startTimingOff(int selectedPosition, long sec) {
        // A pending tick is removed first so a restart never leaves two tick chains running; the
        // first tick runs at once, so listeners and the saved time get the full duration
        // immediately. Example: sec 1800 sets the deadline 1,800,000 ms from now; sec 0 finishes
        // on that first tick.
        handler.removeCallbacks(timingOffTick);
        TimingOffPrefs.saveSelectedIndex(selectedPosition);
        timingOffEndAt = System.currentTimeMillis() + sec * 1000L;
        timingOffTick.run();
    }

    public void cancelTimingOff() {
        // Clears the saved choice and time and tells listeners; playback is left as it is.
        handler.removeCallbacks(timingOffTick);
        TimingOffPrefs.saveSelectedIndex(0);
        TimingOffPrefs.saveRemainingTime(0L);
        for (ReviewStateListener l : snapshot()) {
            l.onTimingOffCancelled();
        }
    }

    private void finishTimingOff() {
        handler.removeCallbacks(timingOffTick);
        TimingOffPrefs.saveSelectedIndex(0);
        TimingOffPrefs.saveRemainingTime(0L);
        // Pauses before listeners hear the timer finished.
        pause();
        for (ReviewStateListener l : snapshot()) {
            l.onTimingOffFinished();
        }
    }

    public void release() {
        // Stops the timer and frees the media; flags are cleared without notifying. Each bound
        // listener is removed through removeListener over a copy of the list, so each is also
        // detached; the next start makes a new MediaPlayer.
        handler.removeCallbacks(timingOffTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        started = false;
        playing = false;
        for (ReviewStateListener l : new ArrayList<>(listeners)) {
            removeListener(l);
        }
        callback = null;
    }
}
