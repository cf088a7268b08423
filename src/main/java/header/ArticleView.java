package header;

import android.app.Activity;

import com.solvilix.biz.listen.learning.databinding.BizListenLearningLayoutListenPracticeToolbarBinding;

/**
 * The listen-practice screen's header (the practice toolbar in its layout): the close button asks
 * the screen to exit, the progress text shows which sentence of how many is being practised, and
 * tapping it plays the sentence again.
 */
public class ArticleView {

    /** What the header asks of its screen. */
    public interface ArticleState {
        void onPlay();

        void onReplay();

        void onExit();
    }

    private final BizListenLearningLayoutListenPracticeToolbarBinding toolbar;

    public ArticleView(Activity activity, ArticleState state) {
        toolbar = BizListenLearningLayoutListenPracticeToolbarBinding.bind(activity.findViewById(res.ResourceIds.toolbar));
        toolbar.close.setOnClickListener(v -> state.onExit());
        toolbar.progress.setOnClickListener(v -> state.onReplay());
    }

    public void setProgress(int current, int total) {
        toolbar.progress.setText(current + "/" + total);
    }
}
