/*
 * Tests the offline video screen, both opened directly on a file and opened from a downloaded row
 * of the course download list. A silent WAV built in memory serves as the media in both. In the
 * first test its first 30 bytes are scrambled, to check that the screen unscrambles them for the
 * player and scrambles them again. In the second the backend serves it for the download list to
 * fetch. wav and wavFile are public static, so they can be called from other test classes.
 */
package com.solvilix.biz.base.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.SeekBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import app.resources.ResourceIds;

/** The offline player, opened from a download list row (and, for the file format, directly). */
@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    /** One second of 8 kHz 16-bit mono PCM in a WAV file. */
    public static byte[] wav() {
        // 16000 bytes make one second: 8000 samples a second, two bytes per sample, one channel.
        int data = 16000;
        // 44 bytes is the WAV header before the samples; the sample bytes are left at zero, which
        // is silence.
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The header fields go in order. The RIFF size is the file length less 8, so 36 + 16000.
        // Next comes the 16-byte format chunk: PCM format 1, one channel, 8000 Hz, a byte rate of
        // 16000, a block align of 2 and 16 bits. The data chunk size comes last.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        return b.array();
    }

    /** The same second of silent WAV, in a temporary file. */
    public static File wavFile() throws Exception {
        File f = File.createTempFile("silence", ".wav");
        Files.write(f.toPath(), wav());
        return f;
    }

    @Test
    public void aProtectedDownloadIsUnscrambledToStartAndScrambledAgainOncePlaying() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] plain = wav();
        byte[] stored = plain.clone();
        // Each of the first 30 bytes is XORed with its index, so repeating the same step restores
        // it. For example, byte 0 'R' stays unchanged, while byte 1 'I' (0x49) becomes 0x48, which
        // leaves the header unreadable.
        for (int i = 0; i < 30; i++) stored[i] ^= (byte) i; // the download's protected head
        File video = new File(app.getFilesDir(), "lesson1.wav");
        Files.write(video.toPath(), stored);

        // The intent carries the title checked next and the path of the scrambled file.
        FullscreenVideoActivity screen = Robolectric.buildActivity(FullscreenVideoActivity.class,
                FullscreenVideoActivity.Companion.createIntent(app, "Lesson 1", video.getPath(), "")).setup().get();
        assertEquals("Lesson 1", screen.getTitle().toString());
        SeekBar progress = screen.findViewById(ResourceIds.offline_video_view_root).findViewById(ResourceIds.tp_base_media_seek_bar);
        // The loop polls up to 300 rounds, each advancing the main looper by 50 ms and then
        // sleeping 10 ms, until the seek bar's max is 1000.
        for (int i = 0; i < 300 && progress.getMax() != 1000; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // The player could read the WAV header only unscrambled; once it reports progress the head is scrambled again.
        assertEquals(1000, progress.getMax());
        // No toast may appear while the player starts.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The file on disk has to hold the scrambled bytes again, not the plain WAV.
        assertArrayEquals(stored, Files.readAllBytes(video.toPath()));
    }

    /** A course's download (the list the course screen's download action opens) fetches the video; its row opens the player on the file. */
    @Test
    public void aDownloadedRowOpensTheOfflinePlayerOnItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Network and storage permissions are granted before the list opens, so the download can
        // go ahead.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The backend's video part serves the WAV under the name lesson2.mp4 and returns the URL
        // that the list is given.
        String url = backend.Backend.shared().part(backend.GrammyVideoEndpoints.class).putFile("lesson2.mp4", wav());
        com.solvilix.biz.exam.plan.download.DownloadVideoActivity list = Robolectric.buildActivity(
                com.solvilix.biz.exam.plan.download.DownloadVideoActivity.class,
                com.solvilix.biz.exam.plan.download.DownloadVideoActivity.Companion.createIntent(app, "p1", url, "Lesson 2", "c1")).setup().get();
        // await retries until the row appears, and the label match picks this test's row among any
        // others.
        android.view.View row = com.solvilix.biz.account.user.SignInTest.await(() -> {
            androidx.recyclerview.widget.RecyclerView rows = list.findViewById(ResourceIds.widget_download_layout_rv);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Its own row: other tests' downloads stay in the downloader's list.
                android.widget.TextView label = rows.getChildAt(i).findViewById(ResourceIds.item_download_tv_label);
                if (label != null && label.getText().toString().contains("Lesson 2")) return rows.getChildAt(i);
            }
            return null;
        });
        row.performClick();
        // Tapping the row starts the player; the test checks the started intent rather than a
        // running screen.
        android.content.Intent player = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(FullscreenVideoActivity.class.getName(), player.getComponent().getClassName());
        // The local path extra has to end in Lesson_2, which is the title with its space written
        // as an underscore.
        assertTrue(new File(player.getStringExtra("key_data_local_video")).getPath().endsWith("Lesson_2"));
    }
}
