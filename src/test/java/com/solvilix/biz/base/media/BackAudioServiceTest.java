package com.solvilix.biz.base.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solvilix.biz.base.ktx.ContextExtKt;
import com.solvilix.biz.base.media.audio.player.AudioData;
import com.solvilix.biz.base.media.audio.proxy.BackAudioService;
import com.solvilix.biz.common.utils.StorageUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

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
        BackAudioService bound = Robolectric.buildService(BackAudioService.class).create().get();
        BackAudioService service =
                ((BackAudioService.LocalBinder) bound.onBind(new Intent())).getService();
        AudioPlayer player = new AudioPlayer(service);
        service.setAudioPlayer(player);

        File cached = new File(ContextExtKt.getCacheBizDir(service, "exam_listening"), "part1.mp3");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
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
}
