/*
 * Plays each url on a fresh platform MediaPlayer that is prepared asynchronously and starts itself
 * once prepared. The preparing, prepared and released flags let isPlaying, pause and resume act
 * only on a player that is ready, and after release every play is ignored.
 */
package audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Plays the article's audio, one url at a time, on a MediaPlayer. Preparing counts separately from
 * playing; resume continues a paused track; release frees the player for good.
 */
public class AudioController {

    private final Context context;
    private MediaPlayer player;
    private boolean preparing;
    private boolean prepared;
    private boolean released;

    public AudioController(Context context) {
        // Keeping the application context means an activity passed in is not held by the player.
        this.context = context.getApplicationContext();
    }

    /** Starts the url from its beginning, stopping whatever was playing. */
    public void play(String url) {
        if (released || url == null) {
            return;
        }
        if (player != null) {
            // The previous player is released, which stops its sound before the new url loads.
            player.release();
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        preparing = true;
        prepared = false;
        // Captured so that a prepared callback starts only the newest player.
        MediaPlayer current = player;
        player.setOnPreparedListener(mp -> {
            preparing = false;
            if (current == player) {
                prepared = true;
                mp.start();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            preparing = false;
            prepared = false;
            // Returning true marks the error as handled, so the platform does not go on to report
            // completion; with prepared false, resume will not start this player.
            return true;
        });
        try {
            player.setDataSource(context, android.net.Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            // A bad url or a data-source failure leaves nothing playing and prepared false.
            preparing = false;
        }
    }

    public boolean isPlaying() {
        return player != null && !preparing && player.isPlaying();
    }

    public boolean isPreparing() {
        return player != null && preparing;
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        // Continues only a player that prepared successfully and is stopped; while preparing, or
        // after a failure, it does nothing.
        if (player != null && !preparing && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        // From here on play returns at once, so a released controller never makes a new player.
        released = true;
        preparing = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
