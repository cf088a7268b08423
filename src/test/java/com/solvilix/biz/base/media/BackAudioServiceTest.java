/*
 * Tests two audio paths. In the first, the background audio service plays a file already in the
 * biz cache directory and releases its player on pause. In the second, the preload helper
 * completes a batch for a cached file, after which the download service stops itself and the extra
 * worker threads end. Both tests initialise storage first, the way the app's start does.
 */
package com.solvilix.biz.base.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solvilix.biz.account.user.SignInTest;
import com.solvilix.biz.base.ktx.ContextExtKt;
import com.solvilix.biz.base.media.audio.player.AudioData;
import com.solvilix.biz.base.media.audio.proxy.BackAudioService;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.tools.downloader.DownloadService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import app.mivalin.PreloadAudioHelper;
import kotlin.Pair;

import audio.player.AudioPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackAudioServiceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void playsThePreloadedCopyAndStopsOnPause() throws Exception {
        StorageUtils.init(RuntimeEnvironment.getApplication()); // as InfraModule does at start
        // Robolectric creates the service, and the test then reaches it through its LocalBinder,
        // as a bound client would.
        BackAudioService bound = Robolectric.buildService(BackAudioService.class).create().get();
        BackAudioService service =
                ((BackAudioService.LocalBinder) bound.onBind(new Intent())).getService();
        // The test makes the player and hands it in, so its released state can be read after play
        // and after pause.
        AudioPlayer player = new AudioPlayer(service);
        service.setAudioPlayer(player);

        // The file sits in the exam_listening cache directory under the same name the AudioData
        // below uses; its URL list is empty, so the cached copy is the only source.
        File cached = new File(ContextExtKt.getCacheBizDir(service, "exam_listening"), "part1.mp3");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // The file gets ten bytes of content beginning with the characters ID3; only its path
            // and the player's state are asserted later.
            out.write(new byte[]{'I', 'D', '3', 4, 0, 0, 0, 0, 0, 0});
        }
        AudioData data = new AudioData("part1.mp3", Collections.emptyList(), "exam_listening",
                null, true, "");

        service.play(data);
        assertEquals(cached, data.getAudioFile());
        assertFalse(player.isReleased());

        service.pause();
        assertTrue(player.isReleased());
    }

    @Test
    public void aPreloadBatchStopsTheDownloaderAndLeavesNoThreadRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageUtils.init(app);
        File cached = new File(ContextExtKt.getCacheBizDir(app, "exam_listening"), "part2.mp3");
        cached.getParentFile().mkdirs();
        cached.createNewFile(); // already preloaded: the batch completes without a download
        // Live RxNewThreadScheduler threads are recorded before the batch, so the later comparison
        // counts only threads the batch itself started.
        Set<Thread> before = newThreadWorkers();
        shadowOf(app).clearStartedServices(); // the ones the app's start asked for
        // The helper is expected to ask for DownloadService. The test takes the intent it started
        // from the application and runs create and startCommand on it by hand.
        PreloadAudioHelper.INSTANCE.preloadAudio(app, Collections.singletonList(new Pair<>("part2.mp3",
                Collections.singletonList("https://cdn.example/part2.mp3"))), "exam_listening", "exam_listening");
        DownloadService service = Robolectric.buildService(DownloadService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // With the only file already present, the service has nothing to download and has to stop
        // itself.
        assertNotNull(SignInTest.await(() -> shadowOf(service).isStoppedBySelf() ? "stopped" : null));
        // The thread that started the next (empty) batch has ended.
        assertNotNull(SignInTest.await(() -> newThreadWorkers().equals(before) ? "ended" : null));
    }

    /**
     * Threads of RxJava's new-thread scheduler are recognised by their name prefix, and only live
     * ones are counted.
     */
    private static Set<Thread> newThreadWorkers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().startsWith("RxNewThreadScheduler")).collect(Collectors.toSet());
    }
}
