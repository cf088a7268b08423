package playback;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

/** The player screens play short clips with (a word, a feedback tone). */
public final class PlayerFactory {
    private PlayerFactory() {
    }

    public static MediaPlayer create(Context context) {
        return new MediaPlayer(context);
    }
}
