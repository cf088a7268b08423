/*
 * Plays a chapter's audio through one MediaPlayer at a time. Type 1 walks a list of sentence
 * tracks and starts the next one when each completes; type 2 plays the first URL of one
 * interpretation item from a given millisecond offset. Both paths go through start, which releases
 * any earlier player, prepares the new one asynchronously, then seeks, applies the stored speed
 * and starts. The preparing, paused and started flags together with audioType decide which
 * listener pause, resume and the progress loop report to, so audioType should match the kind of
 * playback last started.
 */
package com.solvilix.biz.reading.book.article;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import audio.AudioCallback;
import audio.AudioItem;
import sentenceaudio.AudioTrack;
import sentenceaudio.PlayerListener;

/**
 * The book reader's audio: type 1 plays the chapter's sentence tracks one after another, type 2
 * one interpretation file, through the platform's MediaPlayer. It keeps the player's state
 * (preparing, playing, paused, started) for the reader's buttons and reports progress twice a
 * second.
 */
public class BookMediaPlayerHelper {

    private final Activity activity;
    /**
     * Bound to the main looper, so progress ticks run on the UI thread where the listeners are
     * called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private int audioType;
    /**
     * Kept across players: start applies it once the player is prepared and resume applies it
     * again, so a speed set while paused or preparing takes effect then.
     */
    private float speed = 1f;
    private boolean preparing;
    private boolean paused;
    private boolean started;
    private boolean originalAvailable;
    private boolean interpretationAvailable;

    private List<AudioTrack> tracks;
    private int trackIndex;
    private PlayerListener trackListener;
    private AudioItem item;
    private AudioCallback itemCallback;

    /**
     * Reposts itself every 500 ms while isPlaying holds. Once playback pauses, ends or the player
     * is released it stops rescheduling, and start or resume post it again.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null || !isPlaying()) {
                return;
            }
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            // Only the listener matching audioType gets the tick; with any other type nothing is
            // reported but the loop keeps running.
            if (audioType == 1 && trackListener != null) {
                trackListener.onProgress(position, duration);
            } else if (audioType == 2 && itemCallback != null) {
                itemCallback.onProgress(position, duration);
            }
            handler.postDelayed(this, 500);
        }
    };

    public BookMediaPlayerHelper(Activity activity) {
        this.activity = activity;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    /** Which of the chapter's audios exist: the original (sentence tracks) and the interpretation. */
    public void setAvailable(boolean original, boolean interpretation) {
        originalAvailable = original;
        interpretationAvailable = interpretation;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null && isPlaying()) {
            // Applied at once only while playing; otherwise the stored value is used at the next
            // prepare or resume.
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public boolean isPlaying() {
        // True only after start, once the player is prepared, not paused by this class, and the
        // platform player reports playing; a finished track therefore reads as not playing.
        return player != null && !preparing && !paused && started && player.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPreparing() {
        return preparing;
    }

    public boolean hasStarted() {
        return started;
    }

    /** Plays the tracks from index on; past the end it reports completion. */
    public void playFrom(List<AudioTrack> list, int index, PlayerListener listener) {
        // Does nothing at all, not even onCompleted, unless setAvailable marked the original audio
        // as present.
        if (!originalAvailable) {
            return;
        }
        tracks = list;
        trackListener = listener;
        // A negative index is clamped to 0. Example: with three tracks, playFrom(list, 2, l) plays
        // the third; when it completes, l.onStopped is called, then playFrom(list, 3, l) finds 3
        // >= 3 and calls l.onCompleted.
        trackIndex = Math.max(index, 0);
        if (trackIndex >= list.size()) {
            listener.onCompleted();
            return;
        }
        AudioTrack track = list.get(trackIndex);
        start(track.getUrl(), 0, () -> listener.onPlay(track), () -> {
            listener.onStopped(track);
            // trackIndex is read when the track completes. start released any earlier player
            // first, so only the current player's completion chains to the next track.
            playFrom(list, trackIndex + 1, listener);
        }, listener::onError);
    }

    public void resumeFrom(List<AudioTrack> list, int index, PlayerListener listener) {
        playFrom(list, index, listener);
    }

    /** Plays one file from position (milliseconds). */
    public void playAudio(AudioItem audio, long position, AudioCallback callback) {
        // Needs the interpretation marked available and at least one URL; only the first URL is
        // played.
        if (!interpretationAvailable || audio.getUrls().isEmpty()) {
            return;
        }
        item = audio;
        itemCallback = callback;
        // A playback error reaches this callback as onPaused; there is no separate error report.
        start(audio.getUrls().get(0), position, () -> callback.onStarted(audio), () -> callback.onCompleted(audio), e -> callback.onPaused(audio));
    }

    private void start(String url, long position, Runnable onStart, Runnable onDone, ErrorSink onError) {
        // Releasing first keeps a single player and cancels the previous progress loop.
        releasePlayer();
        player = new MediaPlayer();
        preparing = true;
        paused = false;
        // started is set before preparation ends, so hasStarted is already true while isPreparing
        // is still true.
        started = true;
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                preparing = false;
                // Position is in milliseconds and is cast to int for seekTo; 0 or less starts at
                // the beginning.
                if (position > 0) {
                    mp.seekTo((int) position);
                }
                mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                mp.start();
                onStart.run();
                handler.post(progress);
            });
            player.setOnCompletionListener(mp -> onDone.run());
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener and no next track starts.
            player.setOnErrorListener((mp, what, extra) -> {
                preparing = false;
                if (onError != null) {
                    onError.onError(new IllegalStateException("playback failed: " + what));
                }
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            preparing = false;
            releasePlayer();
            if (onError != null) {
                onError.onError(e);
            }
        }
    }

    private interface ErrorSink {
        void onError(Throwable e);
    }

    public void pause() {
        // Ignored while preparing or already paused. For type 1 a pause is reported as onStopped
        // of the current track; for type 2 it is reported as onPaused.
        if (player != null && isPlaying()) {
            player.pause();
            paused = true;
            if (audioType == 2 && itemCallback != null) {
                itemCallback.onPaused(item);
            } else if (audioType == 1 && trackListener != null && tracks != null && trackIndex < tracks.size()) {
                trackListener.onStopped(tracks.get(trackIndex));
            }
        }
    }

    public void resume() {
        // Only a pause made by this class can be resumed. Removing the progress runnable before
        // posting it keeps a single loop running.
        if (player != null && paused) {
            paused = false;
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            player.start();
            handler.removeCallbacks(progress);
            handler.post(progress);
            if (audioType == 2 && itemCallback != null) {
                itemCallback.onStarted(item);
            } else if (audioType == 1 && trackListener != null && tracks != null && trackIndex < tracks.size()) {
                trackListener.onPlay(tracks.get(trackIndex));
            }
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void release() {
        releasePlayer();
        // Unlike releasePlayer, this also clears the flags, so hasStarted and isPaused read false
        // afterwards; the track list and listeners are kept.
        preparing = false;
        paused = false;
        started = false;
    }
}
