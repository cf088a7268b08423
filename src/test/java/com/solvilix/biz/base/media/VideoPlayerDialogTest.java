package com.solvilix.biz.base.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvilix.biz.base.media.video.dialog.VideoPlayerDialog;
import com.solvilix.biz.base.media.video.player.VModelDialogVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

import app.resources.ResourceIds;
import kotlin.Unit;

/** Its openers (the exam and pg export services) are not built yet, so the dialog is shown directly. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerDialogTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void playsTheVideoReportsProgressAndClosesOnTheCloseButton() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File clip = new File(host.getFilesDir(), "intro.wav");
        Files.write(clip.toPath(), FullscreenVideoActivityTest.wav());
        AtomicLong duration = new AtomicLong();
        boolean[] dismissed = {false};
        VideoPlayerDialog dialog = new VideoPlayerDialog(host);
        dialog.configureListeners(l -> {
            l.onProgress((position, total) -> { duration.set(total); return Unit.INSTANCE; });
            l.onDismiss(() -> { dismissed[0] = true; return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        dialog.showVideo(new VModelDialogVideoPlayer(Collections.emptyList(), clip, "Intro", Collections.emptyList(),
                true, 16 / 9.0, 0L, "", "", null, ""));

        assertEquals("Intro", ((TextView) dialog.findViewById(ResourceIds.dialog_video_title)).getText().toString());
        SeekBar progress = dialog.findViewById(ResourceIds.tp_base_media_seek_bar);
        for (int i = 0; i < 300 && duration.get() != 1000; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(1000, duration.get());
        assertEquals(1000, progress.getMax());

        dialog.findViewById(ResourceIds.video_dialog_iv_close).performClick();
        assertTrue(dismissed[0]);
        assertFalse(dialog.isShowing());
    }
}
