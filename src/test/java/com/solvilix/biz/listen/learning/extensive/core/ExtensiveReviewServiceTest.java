/*
 * Exercises ExtensiveReviewService by calling its lifecycle methods directly under Robolectric.
 * The first test binds to get the ExtensivePlayer, gives it a lesson, then replays the start
 * command that startPlayback sends. The second test changes the lesson so a foreground
 * notification is posted, and replays that notification's delete intent as a command to check that
 * the notification is removed and the service leaves the foreground.
 */
package com.solvilix.biz.listen.learning.extensive.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.listen.learning.extensive.model.Lesson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExtensiveReviewServiceTest {

    @Test
    public void startPlaybackPlaysTheLessonOnTheSamePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        ExtensiveReviewService service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        // The binder onBind returns is the ExtensivePlayer itself, so the cast gives the test the
        // same player the service drives.
        ExtensivePlayer player = (ExtensivePlayer) service.onBind(null);
        Lesson lesson = new Lesson("lesson-1");
        // Only isStopped is checked afterwards, so the audio at this local URL does not need to
        // load.
        lesson.res = "http://127.0.0.1:9/lesson-1.mp3";
        player.setLesson(lesson);

        // Robolectric records service starts instead of delivering them; the last recorded intent
        // is the one startPlayback just sent, and it is passed to onStartCommand by hand.
        ExtensiveReviewService.startPlayback(app);
        List<Intent> commands = shadowOf(app).getAllStartedServices();
        Intent command = commands.get(commands.size() - 1);
        service.onStartCommand(command, 0, 1);

        // A second onBind must return the same player, so the start command must not have replaced
        // it.
        assertSame("the service keeps its player", player, service.onBind(null));
        assertFalse("the lesson has started", player.isStopped());
    }

    @Test
    public void theCloseButtonRemovesTheForegroundNotification() {
        Application app = RuntimeEnvironment.getApplication();
        ExtensiveReviewService service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        Lesson lesson = new Lesson("lesson-1");
        lesson.cnTitle = "A walk in the park";
        // A lesson change is what brings up the notification; cnTitle gives it a title to show.
        service.onLessonChanged(lesson);
        // Advancing the main looper one second lets the posted notification work run before the
        // manager is counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("the lesson's notification shows", 1, shadowOf(manager).size());

        // The close command, as the notification's close button sends it.
        Intent close = shadowOf(shadowOf(service).getLastForegroundNotification().deleteIntent).getSavedIntent();
        // The saved intent is handed to onStartCommand, as the system would deliver it from the
        // delete PendingIntent.
        service.onStartCommand(close, 0, 1);

        assertEquals("the close button removes it", 0, shadowOf(manager).size());
        assertTrue("the service leaves the foreground", shadowOf(service).isForegroundStopped());
    }
}
