/*
 * Plays one media source at a time through a MediaPlayer and passes its callbacks on to an
 * optional PlayerListener. Each play call releases the previous player and builds a new one, using
 * playerType as its user agent. Failure and end callbacks release the player and set the field to
 * null. After that, seekTo, stop and release do nothing until play is called again. stop only
 * pauses, so the player stays held until one of those events or release.
 */
package app.player3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.tools.media.MediaPlayer;

import media2.MediaCallbackAdapter;
import media2.MediaSource;

public class AudioPlayer {
    private final Context context;
    private MediaPlayer player;
    private PlayerListener listener;
    /**
     * Sent as the user agent of every MediaPlayer this instance builds. The one-argument
     * constructor passes "simple".
     */
    private final String playerType;

    public AudioPlayer(final Context context) {
        this(context, "simple");
    }

    public AudioPlayer(final Context context, @NonNull final String playerType) {
        this.context = context;
        this.playerType = playerType;
    }

    /**
     * Every notify helper checks for a null listener, so the listener may be set, replaced or
     * cleared with null at any time.
     */
    private void notifyError() {
        if (listener != null) listener.onError();
    }

    private void notifyFinish() {
        if (listener != null) listener.onFinish();
    }

    private void notifyPlay() {
        if (listener != null) listener.onStart();
    }

    private void notifyProgress(final long position, final long duration) {
        if (listener != null) listener.onProgress(position, duration);
    }

    private void notifyStop() {
        if (listener != null) listener.onPause();
    }

    /** Moves the playing clip to positionMs. */
    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public void stop() {
        if (player != null) {
            player.pause();
        }
    }

    public void play(final MediaSource media) {
        if (player != null) {
            // Releasing first means at most one MediaPlayer is held at a time. The old one's
            // callbacks are left attached to the released instance.
            player.release();
        }
        player = new MediaPlayer.MediaPlayerBuilder(context).setUserAgent(playerType).build();
        player.play(media, new MediaCallbackAdapter() {
            @Override
            public void onPlayingChanged(boolean playing) {
                // Only the change to not playing is forwarded, as onPause. A change to playing is
                // reported through onStart instead.
                if (!playing) notifyStop();
            }

            @Override
            public void onProgress(long position, long duration) {
                notifyProgress(position, duration);
            }

            @Override
            public void onStart(MediaSource mediaSource) {
                notifyPlay();
            }

            @Override
            public void onFailure(Throwable t) {
                // Both terminal callbacks drop the player before notifying, so a listener that
                // calls play from onError or onFinish starts from a null field.
                if (player != null) {
                    player.release();
                    player = null;
                }
                notifyError();
            }

            @Override
            public void onEnd(MediaSource mediaSource) {
                if (player != null) {
                    player.release();
                    player = null;
                }
                notifyFinish();
            }
        });
        // The listener hears onStart right after play is requested. The media callback's own
        // onStart reports it again later.
        notifyPlay();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setListener(final PlayerListener listener) {
        this.listener = listener;
    }

    public interface PlayerListener {
        void onProgress(long position, long duration);

        void onError();

        void onFinish();

        void onPause();

        void onStart();
    }
}
