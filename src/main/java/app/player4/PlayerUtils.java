package app.player4;

import android.content.Context;

import media2.MediaCallback;
import media2.MediaConfig;
import media2.MediaSource;

/**
 * 功能：Utils
 */
public final class PlayerUtils {

    /**
     * play with source, callback
     *
     * @param player   the media player
     * @param source   the media source
     * @param callback the callback
     */
    @Deprecated
    public static void playWith(PlaybackController player,
                                MediaSource source, MediaCallback callback) {
        player.setListener(callback);
        player.play(source);
    }

    /**
     * get current network type
     *
     * @param context the context
     * @return network type
     */
    public static int getNetworkType(Context context) {
        // Returns the audio focus setting from MediaConfig under the name of a network type.
        return MediaConfig.getAudioFocusSetting(context);
    }

    /**
     * get current renderer mode
     *
     * @param context the context
     * @return renderer mode
     */
    public static int getRendererMode(Context context) {
        int mode = MediaConfig.getDecodeType(context);
        // Decode type 8 is resolved by device support: 2 when hardware decoding is available,
        // otherwise 4. Other values are returned unchanged.
        if (MediaConfig.getDecodeType(context) == 8) {
            if (MediaConfig.isHardwareDecodeSupported(context)) {
                mode = 2;
            } else {
                mode = 4;
            }
        }
        return mode;
    }

    public static boolean hasFlag(int flag, int expect) {
        // True only if every bit of expect is set. For example, hasFlag(6, 2) is true and
        // hasFlag(4, 6) is false.
        return (flag & expect) == expect;
    }
}
