package playback;

import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.biz.listen.learning.extensive.core.ReviewStateListener;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;

/**
 * The playback service's own listener on its player: a new lesson retitles the notification, and
 * play/pause swaps its media button.
 */
public class PlayerCallback extends ReviewStateListener {

    private final ExtensiveReviewService service;

    public PlayerCallback(ExtensiveReviewService service) {
        super("ExtensiveReviewService");
        this.service = service;
    }

    @Override
    public void onLessonChanged(Lesson lesson) {
        if (lesson != null) {
            service.onLessonChanged(lesson);
        }
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        if (playing) {
            service.showPauseIcon();
        } else {
            service.showPlayIcon();
        }
    }
}
