/*
 * Presenter contract for a video player used from a paged view, covering playback position, sound,
 * cover image and fullscreen.
 */
package app.player;

import android.graphics.Bitmap;

import com.solvilix.tools.mvp.MvpPresenter;

public interface VideoPlayer extends MvpPresenter {

    /**
     * Position is in milliseconds, while formatTime takes seconds.
     */
    void seekTo(int millSec);

    void setMuted(boolean muted);

    void setCoverImage(Bitmap bitmap);

    String formatTime (int seconds);

    boolean isPlaying ();

    void setFullscreen(boolean fullscreen);

    int getDuration ();

    void onPageSelected(int position);
}
