/*
 * Runs the scratch-card mode of the practice base. showSentence writes the sentence into the text
 * view inside the scratch card and covers it, and reveal uncovers it and shows the translation.
 * Only a revealed card lets the "great" button or Enter call the base next(), so Enter takes two
 * presses per sentence: the first reveals and the second goes on.
 */
package practiceui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.biz.listen.grammy.common.model.SentenceTrain;
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentListenScratchPracticeBinding;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.practice.Setting;
import com.solvilix.biz.listen.learning.extensive.practice.widget.ProgressIndicator;

/**
 * Scratch practice: the sentence lies under the scratch card's cover. "I know" uncovers it with its
 * translation; once uncovered, "great" goes on to the next sentence.
 */
public class ScratchPracticeFragment extends PracticeFragment {

    private BizListenLearningFragmentListenScratchPracticeBinding binding;
    private TextView content;

    public static ScratchPracticeFragment newInstance(Lesson lesson, int progress, Setting setting, boolean isVip, int layoutId) {
        return withArguments(new ScratchPracticeFragment(), lesson, progress, setting, isVip, layoutId);
    }

    @Override
    protected void bindViews(View view) {
        binding = BizListenLearningFragmentListenScratchPracticeBinding.bind(view);
        // The scratch card's first child must be the TextView that holds the sentence;
        // showSentence writes into it.
        content = (TextView) binding.scratch.getChildAt(0);
        binding.settingWrapper.setOnClickListener(v -> showModeDialog());
        binding.ivKnow.setOnClickListener(v -> reveal());
        binding.ivGreat.setOnClickListener(v -> {
            if (binding.scratch.isRevealed()) {
                next();
            }
        });
        binding.indicatorWrapper.showLoading();
    }

    @Override
    protected ProgressIndicator playsIndicator() {
        return binding.progressIndicator;
    }

    @Override
    protected void showFailure() {
        binding.indicatorWrapper.showFailure();
    }

    @Override
    protected void showSentence(SentenceTrain sentence) {
        binding.indicatorWrapper.showContent();
        content.setText(sentence.content);
        binding.tvTranslate.setText(sentence.translation);
        // The translation stays hidden but keeps its space until reveal, and cover resets the card
        // for the new sentence.
        binding.tvTranslate.setVisibility(View.INVISIBLE);
        // A missing speed or play-times setting leaves its label empty; a set speed shows as its
        // rate followed by "x".
        binding.tvSpeedRate.setText(setting.speedRate == null ? "" : setting.speedRate.rate + "x");
        binding.tvRepeatCount.setText(setting.playTimes == null ? "" : setting.playTimes.name);
        binding.scratch.cover();
    }

    private void reveal() {
        binding.scratch.reveal();
        binding.tvTranslate.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every Enter is consumed; other keys are left to the host.
        if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (binding.scratch.isRevealed()) {
            next();
        } else {
            reveal();
        }
        return true;
    }
}
