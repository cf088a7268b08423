/*
 * Declares the control surface of a player: state queries, transport calls, speed, mute, repeat
 * mode, the video view and listener hookups. Options is a mutable, chainable holder of
 * per-instance playback settings. It takes its context at construction and seeds the decode and
 * audio-focus flags from PlayerUtils device queries. Its chained setters then override single
 * fields, and its toString turns the numeric flags into readable names.
 */
package app.player4;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.solvilix.tools.media.MediaBootstrap;
import com.solvilix.tools.media.MediaPlayer;
import com.solvilix.tools.media.widget.video.IVideoView;

import loading.LoadingListener;
import media2.MediaCallback;
import media2.MediaSource;
import progress.ProgressListener;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PlaybackController {
    /**
     * 播放option参数
     */
    class Options {

        /**
         * Final and taken from the constructor; Media3MediaPlayer uses it for the player, cache and
         * shared cache, so it must not be null.
         */
        public final Context context;

        /**
         * 解码方式
         *
         * @see #setDecodeFlag
         */
        public int decodeFlag;

        /**
         * audio flag
         *
         * @see #setAudioFocusFlag
         */
        public int audioFocusFlag;

        /**
         * 播放实例名
         */
        public String name = "default";

        /**
         * 兼容模式
         */
        public boolean compatMode = MediaBootstrap.isCompatible();

        /**
         * 通知模式，开启时设置播放器的音频属性
         */
        public boolean isNotificationMode = false;

        /**
         * 播放途中，始终持有音频焦点
         */
        public boolean alwaysHoldAudioFocus;

        /**
         * Defaults to false and changes here only through setKeepNotificationOff. Unlike the other
         * fields, it does not appear in toString output.
         */
        public boolean keepNotificationOff = false;

        public Options(Context context) {
            this.context = context;

            // The decode default comes from the device renderer mode; Media3MediaPlayer acts only on
            // 2 (hardware) and 4 (software), any other value keeps the factory defaults.
            decodeFlag = PlayerUtils.getRendererMode(context);
            // The audio-focus default comes from PlayerUtils.getNetworkType rather than from a
            // fixed flag. toString prints it as unknown unless that value is 16, 32 or 64.
            audioFocusFlag = PlayerUtils.getNetworkType(context);
        }

        /**
         * 播放过程中 始终持有audio focus
         */
        public Options setAlwaysHoldAudioFocus(boolean alwaysHoldAudioFocus) {
            this.alwaysHoldAudioFocus = alwaysHoldAudioFocus;
            return this;
        }

        /**
         * Like every setter in Options, it returns this so that calls chain, as in new
         * Options(ctx).setName("a").setDecodeFlag(4).
         */
        public Options setAudioFocusFlag(int audioFocusFlag) {
            this.audioFocusFlag = audioFocusFlag;
            return this;
        }

        public Options setDecodeFlag(int decodeFlag) {
            this.decodeFlag = decodeFlag;
            return this;
        }

        /**
         * Replaces the initial "default". The argument is marked NonNull, so null is outside the
         * contract.
         */
        public Options setName(@NonNull String name) {
            this.name = name;
            return this;
        }

        public Options setNotificationMode(boolean isNotificationMode) {
            this.isNotificationMode = isNotificationMode;
            return this;
        }

        public Options setKeepNotificationOff(boolean keepNotificationOff) {
            this.keepNotificationOff = keepNotificationOff;
            return this;
        }

        /**
         * Used only by toString. For example, 64 maps to grain_may_duck, and any value other than
         * 16, 32 or 64 maps to unknown.
         */
        private static String audioFocusName(int flag) {
            switch (flag) {
                case 16:
                    return "disable";
                case 64:
                    return "grain_may_duck";
                case 32:
                    return "grain";
                default:
                    return "unknown";
            }
        }

        /**
         * Used only by toString. 8, 4 and 2 map to auto, software and hardware, so a flag of 1
         * prints as unknown.
         */
        private static String decodeName(int flag) {
            switch (flag) {
                case 8:
                    return "auto";
                case 4:
                    return "software";
                case 2:
                    return "hardware";
                default:
                    return "unknown";
            }
        }

        @Override
        public String toString() {
            // The context is printed through its own toString, and the flags through the name
            // helpers above.
            return "Options{" +
                    "context=" + context +
                    ", decodeFlag=" + decodeName(decodeFlag) +
                    ", audioFocusFlag=" + audioFocusName(audioFocusFlag) +
                    ", alwaysHoldAudioFocus=" + alwaysHoldAudioFocus +
                    ", name='" + name + '\'' +
                    ", compatMode=" + compatMode +
                    ", isNotificationMode=" + isNotificationMode +
                    '}';
        }
    }

    boolean isIdle();

    boolean isPaused();

    void setSpeed(float speed);

    void setListener(MediaCallback callback);

    @Deprecated
    void prepareWithListener(MediaSource mediaSource, MediaCallback callback);

    void seekTo(long position);

    /**
     * Marked Nullable, so passing null is within the contract, unlike setUiListener.
     */
    void setLoadingListener(@Nullable LoadingListener listener);

    long getDuration();

    long getPosition();

    float getSpeed();

    /**
     * Marked NonNull, so callers must supply a listener here.
     */
    void setUiListener(@NonNull ProgressListener listener);

    void play(MediaSource mediaSource);

    boolean isEnded();

    boolean isLoading();

    boolean isPlaying();

    void setMuted(boolean muted);

    void setVideoView(IVideoView videoView);

    void setRepeatMode(MediaPlayer.RepeatMode repeatMode);

    void pause();

    void release();

    void resume();

    void stop();

}
