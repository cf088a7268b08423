/*
 * Wraps a single media player, so that one source is handled at a time, and forwards its callbacks
 * to one optional PlaybackListener. play tears down any current player before making a new one,
 * and stop releases it. pause, resume and seekTo act only while a player exists and do nothing
 * otherwise. Each notification goes through a null-checked helper, so the listener can be set or
 * cleared at any time.
 */
package media;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

import media2.MediaCallback;
import media2.MediaSource;

public class MediaPlayerController {

    private Context context;
    /**
     * Null until play is first called and again after stop; every control method checks it before
     * use.
     */
    private MediaPlayer player;

    private PlaybackListener listener;

    public MediaPlayerController(Context context) {
        this.context = context;
    }

    private void notifyError() {
        if (listener != null) {
            listener.onError();
        }
    }

    private void notifyFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void notifyPause() {
        if (listener != null) {
            listener.onPause();
        }
    }

    private void notifyProgress(long cur, long total) {
        if (listener != null) {
            listener.onProgress(cur, total);
        }
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void play(MediaSource mediaSource) {
        // Before a new player is built for this source, the previous one is released and the field
        // is cleared.
        if (player != null) {
            player.release();
            player = null;
        }

        player = new MediaPlayer(context);
        player.play(mediaSource, new MediaCallback() {
            @Override
            public void onEnd(MediaSource mediaSource) {
                notifyStart();
            }

            @Override
            public void onFailure(Throwable throwable) {
                notifyError();
            }

            @Override
            public void onNext(MediaSource next) {
                notifyFinish();
            }

            @Override
            public void onStart(MediaSource mediaSource) {
            }

            @Override
            public void onPlayingChanged(boolean state) {
                // Only a change to not playing is reported; a change to playing sends nothing to
                // the listener.
                if (!state) {
                    notifyPause();
                }
            }

            @Override
            public void onProgress(long cur, long total) {
                notifyProgress(cur, total);
            }
        });
        // Reported as soon as play is requested, without waiting for the player's own onStart
        // callback, which is left empty above.
        notifyStart();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void seekTo(long progress) {
        if (player != null) {
            player.seekTo(progress);
        }
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public interface PlaybackListener {

        void onError();

        void onFinish();

        void onPause();

        void onStart();

        void onProgress(long cur, long total);

    }

}
