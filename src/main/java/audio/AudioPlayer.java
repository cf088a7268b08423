/*
 * Walks a list of AudioItems through one app MediaPlayer. play copies the list, numbers the items
 * and calls playAt, which either starts the item at that position or, past the end, stops and
 * reports completion. The media callback calls playAt(index + 1) on a failure and when the next
 * source is announced after the player has ended, so the list moves forward without further calls.
 * The state field, together with index, decides what pause and resume do and which item the
 * listener is told about.
 */
package audio;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import media2.MediaCallback;
import media2.MediaSource;

/**
 * Plays a list of AudioItems one after another on the app's MediaPlayer, from a given index; an
 * item that fails is skipped. Each item learns its index in the list. The state is one of idle,
 * preparing (loading an item), playing, paused and completed (the list has ended).
 */
public class AudioPlayer {
    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PLAYING = 2;
    private static final int PAUSED = 3;
    private static final int COMPLETED = 4;

    /**
     * One player is shared by every item; each playAt hands it the next item.
     */
    private final MediaPlayer player;
    private final List<AudioItem> items = new ArrayList<>();
    private PlayerListener listener;
    /**
     * Position of the current item; the callbacks and listener notifications read it.
     */
    private int index;
    private int state = IDLE;

    public AudioPlayer(Context context) {
        player = new MediaPlayer(context);
        player.setCallback(new MediaCallback() {
            @Override
            public void onProgress(long position, long duration) {
            }

            @Override
            public void onStart(MediaSource mediaSource) {
            }

            @Override
            public void onPlayingChanged(boolean playing) {
            }

            @Override
            public void onNext(MediaSource next) {
                // Advances only when the player says the current item has ended.
                if (player.isEnded()) {
                    playAt(index + 1);
                }
            }

            @Override
            public void onEnd(MediaSource mediaSource) {
                // A PREPARING state becomes PLAYING here, and the listener hears onStarted for the
                // current item.
                if (state == PREPARING) {
                    state = PLAYING;
                    if (listener != null) {
                        listener.onStarted(items.get(index));
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failing item is skipped; when the last item fails, this completes the list.
                playAt(index + 1);
            }
        });
    }

    public void play(List<AudioItem> list, int position, PlayerListener listener) {
        this.listener = listener;
        // Passing the player's own list skips the copy, which would otherwise clear that list
        // before copying it and leave it empty.
        if (list != items) {
            items.clear();
            items.addAll(list);
        }
        for (int i = 0; i < items.size(); i++) {
            // Each item learns its position, so a listener can tell which entry of the list is
            // playing.
            items.get(i).setIndex(i);
        }
        // A negative position starts at 0; a position at or past the end completes at once.
        playAt(Math.max(0, position));
    }

    /** Plays the list again from position (from the start when it is out of the list). */
    public void replay(List<AudioItem> list, int position, PlayerListener listener) {
        // Unlike play, a position past the end restarts at 0, e.g. position 5 in a 3-item list
        // plays item 0.
        play(list, position < 0 || position >= list.size() ? 0 : position, listener);
    }

    private void playAt(int position) {
        // Past the last item the player stops and the listener gets onCompleted, with no item.
        if (position >= items.size()) {
            player.stop();
            state = COMPLETED;
            if (listener != null) {
                listener.onCompleted();
            }
            return;
        }
        index = position;
        // Each item starts in PREPARING, and the listener is told it is loading.
        state = PREPARING;
        if (listener != null) {
            listener.onLoading(false);
        }
        player.play(items.get(position));
    }

    public void pause() {
        // Pausing while an item is still preparing also counts; a later resume then marks it
        // PLAYING and calls onStarted.
        if (state == PLAYING || state == PREPARING) {
            player.pause();
            state = PAUSED;
            if (listener != null) {
                listener.onPaused(items.get(index));
            }
        }
    }

    public void resume() {
        if (state == PAUSED) {
            player.resume();
            state = PLAYING;
            if (listener != null) {
                listener.onStarted(items.get(index));
            }
        }
    }

    public void stop() {
        // Neither stop nor release notifies the listener.
        player.stop();
        state = IDLE;
    }

    public void release() {
        player.release();
        state = IDLE;
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public boolean isPreparing() {
        return state == PREPARING;
    }

    public boolean isPaused() {
        return state == PAUSED;
    }

    public boolean isCompleted() {
        return state == COMPLETED;
    }
}
