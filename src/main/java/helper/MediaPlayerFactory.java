package helper;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

/** The app's media player with its default options. */
public final class MediaPlayerFactory {
    private MediaPlayerFactory() {
    }

    public static MediaPlayer create(Context context) {
        return new MediaPlayer(context);
    }
}
