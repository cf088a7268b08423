/*
 * Owns at most one MediaPlayer at a time and relays its events to an optional PlayerCallback. play
 * releases any previous player, creates a new one, starts the source, and then immediately reports
 * onReady(null). The adapter's events are forwarded to callback methods, and failure and onNext
 * also release the player. While no player exists, every control method does nothing and
 * isReleased returns true.
 */
package app.player2;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

import media2.MediaCallbackAdapter;
import media2.MediaSource;

public class MediaPlayerController {

    /**
     * Kept so that each play call can construct a fresh MediaPlayer.
     */
    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * May be null or replaced at any time; each notify helper reads it at call time, so events
     * after setCallback(null) are dropped.
     */
    private PlayerCallback callback;

    public MediaPlayerController(Context context) {
        this.context = context;
    }

    public boolean isPlaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return mediaPlayer == null ? false : mediaPlayer.isReady();
    }

    public boolean isReleased() {
        return mediaPlayer == null ? true : false;
    }

    private void notifyStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    private void notifyFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void notifyPause() {
        if (callback != null) {
            callback.onPause();
        }
    }

    private void notifyProgress(long progress, long duration) {
        if (callback != null) {
            callback.onProgress(progress, duration);
        }
    }

    private void notifyReady(MediaSource source) {
        if (callback != null) {
            callback.onReady(source);
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void play(MediaSource source) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // A new player is created for each play call, so nothing such as the seek position carries
        // over from the previous source.
        mediaPlayer = new MediaPlayer(context);
        mediaPlayer.play(source, new MediaCallbackAdapter() {

            @Override
            public void onFailure(Throwable ex) {
                // Failure and onNext both drop the player, so later pause, resume, seekTo and
                // release become no-ops.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                notifyStart();
            }

            @Override
            public void onStart(MediaSource source) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                notifyPause();
            }

            @Override
            public void onEnd(MediaSource source) {
                notifyReady(source);
            }

            @Override
            public void onProgress(long allDuration, long currentDuration) {
                notifyProgress(allDuration, currentDuration);
            }

            @Override
            public void onNext(MediaSource source) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                notifyFinish();
            }
        });
        // Fires synchronously as play returns, before any player event, so callbacks must accept a
        // null source; the onEnd path later reports through onReady with the actual source.
        notifyReady(null);
    }

    /**
     * Clearing the field makes isReleased return true and turns the other controls into no-ops
     * until the next play creates a player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public interface PlayerCallback {

        void onStart();

        void onPause();

        void onFinish();

        void onProgress(long duration, long position);

        void onReady(MediaSource source);
    }

}
