/*
 * Base of the player's state observers: every event method is an empty default, so a subclass
 * overrides only the ones it shows. The player calls attach and detach as it adds or removes the
 * listener, which keeps the players list current for release().
 */
package com.solvilix.biz.listen.learning.extensive.core;

import com.solvilix.biz.listen.learning.extensive.model.Lesson;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the review player's state; each client overrides what it shows. release() takes it
 * off every player it was added to.
 */
public abstract class ReviewStateListener {

    private final String tag;
    /**
     * Players this listener is bound to; one entry per successful addListener.
     */
    private final List<ReviewServiceBinder> players = new ArrayList<>();

    public ReviewStateListener(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    void attach(ReviewServiceBinder player) {
        players.add(player);
    }

    void detach(ReviewServiceBinder player) {
        players.remove(player);
    }

    public void release() {
        // Walks a copy because each removeListener calls back into detach and shrinks the list; a
        // RemoteException skips that player.
        for (ReviewServiceBinder player : new ArrayList<>(players)) {
            try {
                player.removeListener(this);
            } catch (android.os.RemoteException ignored) {
            }
        }
    }

    public void onStart() {}

    public void onLessonChanged(Lesson lesson) {}

    public void onLessonLoaded(Lesson lesson) {}

    public void onLessonPrepared(Lesson lesson) {}

    public void onLessonStarted(Lesson lesson) {}

    public void onLessonPaused(Lesson lesson) {}

    public void onLessonCompleted(Lesson lesson) {}

    public void onLessonFinished(Lesson lesson) {}

    public void onStopped() {}

    public void onPlayStateChanged(boolean playing) {}

    public void onLoadingChanged(boolean isLoading) {}

    public void onBuffering(long bufferedPosition, long totalDuration) {}

    public void onBufferingUpdate(long position, long duration) {}

    public void onProgress(long position, long duration) {}

    public void onSeekCompleted(long progress) {}

    public void onError(int errorCode, String errorMessage) {}

    public void onCountDown(int status, long millisRemaining) {}

    public void onTimingOffCancelled() {}

    public void onTimingOffFinished() {}
}
