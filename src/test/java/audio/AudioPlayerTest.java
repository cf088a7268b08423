/*
 * Plays a two-item queue of the same local WAV file from index 0 and checks that playback starts
 * on the first item only. The listener records each started item's index. The test polls while
 * advancing the main looper until the player is playing or completed, then releases it.
 */
package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvilix.biz.base.media.FullscreenVideoActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void aStartedItemIsPlayedAndNotSkipped() throws Exception {
        List<Integer> started = new ArrayList<>();
        AudioPlayer player = new AudioPlayer(RuntimeEnvironment.getApplication());
        List<AudioItem> items = Arrays.asList(
                new AudioItem.Builder().localFile(FullscreenVideoActivityTest.wavFile().getPath()).build(),
                new AudioItem.Builder().localFile(FullscreenVideoActivityTest.wavFile().getPath()).build());
        player.play(items, 0, new PlayerListener() {
            @Override public void onLoading(boolean canceled) { }
            @Override public void onCompleted() { }
            @Override public void onPaused(AudioItem item) { }
            @Override public void onStarted(AudioItem item) { started.add(item.getIndex()); }
        });
        // At most 500 rounds of 10 ms sleep plus 10 ms of looper time. Completion also ends the
        // loop, so a player that finishes at once fails the assert rather than spinning.
        for (int i = 0; i < 500 && !player.isPlaying() && !player.isCompleted(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(player.isPlaying());
        // Exactly one start, for index 0: item 1 has not started and item 0 was not skipped.
        assertEquals(Arrays.asList(0), started);
        player.release();
    }
}
