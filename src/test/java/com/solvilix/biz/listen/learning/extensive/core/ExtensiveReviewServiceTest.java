package com.solvilix.biz.listen.learning.extensive.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solvilix.biz.listen.learning.extensive.model.Lesson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtensiveReviewServiceTest {

    @Test
    public void startPlaybackPlaysTheLessonOnTheSamePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        ExtensiveReviewService service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        ExtensivePlayer player = (ExtensivePlayer) service.onBind(null);
        Lesson lesson = new Lesson("lesson-1");
        lesson.res = "http://127.0.0.1:9/lesson-1.mp3";
        player.setLesson(lesson);

        ExtensiveReviewService.startPlayback(app);
        List<Intent> commands = shadowOf(app).getAllStartedServices();
        Intent command = commands.get(commands.size() - 1);
        service.onStartCommand(command, 0, 1);

        assertSame("the service keeps its player", player, service.onBind(null));
        assertFalse("the lesson has started", player.isStopped());
    }
}
