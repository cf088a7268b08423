package app.player3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import media2.MediaSource;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    /** A second of silent 8 kHz mono 16-bit WAV. */
    private static File silentWav() throws Exception {
        int data = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(data);
        File f = File.createTempFile("silence", ".wav");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        return f;
    }

    @Test
    public void aClipThatStartsIsNotFinishedAndReleased() throws Exception {
        List<String> events = new ArrayList<>();
        AudioPlayer player = new AudioPlayer(RuntimeEnvironment.getApplication());
        player.setListener(new AudioPlayer.PlayerListener() {
            @Override public void onProgress(long position, long duration) { }
            @Override public void onError() { events.add("error"); }
            @Override public void onFinish() { events.add("finish"); }
            @Override public void onPause() { }
            @Override public void onStart() { events.add("start"); }
        });
        player.play(new MediaSource.Builder().setFile(silentWav()).build());
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Once right away and once when the player starts playing.
        assertEquals(List.of("start", "start"), events);
        player.release();
    }
}
