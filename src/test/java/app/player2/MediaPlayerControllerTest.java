/*
 * Checks a media player controller that plays a local WAV file under Robolectric. After play, it
 * must report playing and not paused. After release, a seek must leave it released. A video player
 * built with decode flag 4 must turn decoder fallback on in its first renderer. Each test builds
 * its own player and releases it. Playback starts asynchronously, so the first test polls while it
 * advances the main looper.
 */
package app.player2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvilix.biz.base.media.FullscreenVideoActivityTest;
import com.solvilix.news.NewsViews;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import media2.MediaSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControllerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Gets the shared backend before any test in the class builds a player.
        backend.Backend.shared();
    }

    @Test
    public void aPlayingPlayerIsPlayingAndNotPaused() throws Exception {
        MediaPlayerController controller = new MediaPlayerController(RuntimeEnvironment.getApplication());
        controller.play(new MediaSource.Builder().setFile(FullscreenVideoActivityTest.wavFile()).build());
        // Polls up to 500 times, each round sleeping 10 ms of real time and running 10 ms of
        // main-looper time, so about 5 s at most. It also stops on paused, so a paused player
        // fails the asserts instead of using up the whole wait.
        for (int i = 0; i < 500 && !controller.isPlaying() && !controller.isPaused(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(controller.isPlaying());
        assertFalse(controller.isPaused());
        controller.release();
    }

    /** Seeking after the player was released does nothing, like pause and resume. */
    @Test
    public void seekingAReleasedPlayerDoesNothing() throws Exception {
        MediaPlayerController controller = new MediaPlayerController(RuntimeEnvironment.getApplication());
        controller.play(new MediaSource.Builder().setFile(FullscreenVideoActivityTest.wavFile()).build());
        controller.release();
        controller.seekTo(1000);
        assertTrue(controller.isReleased());
    }

    /** A video player set to software decoding (flag 4) builds its renderers with decoder fallback on. */
    @Test
    public void aSoftwareDecodingVideoPlayerFallsBackToOtherDecoders() throws Exception {
        com.solvilix.tools.media.MediaPlayer player = new com.solvilix.tools.media.MediaPlayer.MediaPlayerBuilder(
                RuntimeEnvironment.getApplication()).setEnableVideo(true).setDecodeFlag(4).build();
        // Reads two private fields in turn, player and then exoPlayer, to reach the ExoPlayer.
        // Only renderer 0 is inspected.
        androidx.media3.exoplayer.ExoPlayer exo = NewsViews.field(NewsViews.field(player, "player"), "exoPlayer");
        assertTrue(NewsViews.<Boolean>field(exo.getRenderer(0), "enableDecoderFallback"));
        player.release();
    }
}
