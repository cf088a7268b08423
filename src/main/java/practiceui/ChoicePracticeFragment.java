/*
 * Runs the fill-in-the-blank mode of the practice base. showSentence builds one word view per
 * token of the sentence's deducted text, collects the blank views and their expected words in
 * matching order, and lays the same words out shuffled as tappable choices. choose fills the
 * blanks strictly left to right. The completed flag and the blank and answer lists are the whole
 * per-sentence state, and showSentence resets them for each sentence. Once completed, the bottom
 * button or Enter calls the base next().
 */
package practiceui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.biz.listen.grammy.common.model.SentenceTrain;
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentListenChoicePracticeBinding;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.practice.Setting;
import com.solvilix.biz.listen.learning.extensive.practice.widget.ProgressIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Choice practice: the sentence is shown with its missing words as blanks, and the missing words,
 * shuffled, below it; tapping the word of the next blank fills it. When every blank is filled the
 * translation shows and "下一句" goes on.
 */
public class ChoicePracticeFragment extends PracticeFragment {

    private BizListenLearningFragmentListenChoicePracticeBinding binding;
    /**
     * Blank views and their expected words stay the same length and line up by index:
     * blanks.get(i) must end up showing answers.get(i).
     */
    private final List<TextView> blanks = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    /**
     * True once every blank is filled; it gates next() on both the button and Enter, and stops any
     * further choices.
     */
    private boolean completed;

    public static ChoicePracticeFragment newInstance(Lesson lesson, int progress, Setting setting, boolean isVip, int layoutId) {
        return withArguments(new ChoicePracticeFragment(), lesson, progress, setting, isVip, layoutId);
    }

    @Override
    protected void bindViews(View view) {
        binding = BizListenLearningFragmentListenChoicePracticeBinding.bind(view);
        binding.containerSetting.setOnClickListener(v -> showModeDialog());
        binding.tvChoiceShow.setOnClickListener(v -> {
            if (completed) {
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
        binding.tvPlayTimes.setText(setting.playTimes.name);
        // All per-sentence state and views are reset here because the same fragment shows every
        // sentence of the lesson.
        completed = false;
        blanks.clear();
        answers.clear();
        binding.flowQuestion.removeAllViews();
        binding.flowAnswer.removeAllViews();
        binding.tvTranslation.setVisibility(View.INVISIBLE);
        binding.ivScore.setVisibility(View.GONE);
        binding.tvChoiceShow.setText("");
        List<String> words = sentence.deductedWords == null ? new ArrayList<>() : sentence.deductedWords;
        // Tokens with "_" are the blanks, filled by the deducted words in order.
        for (String token : String.valueOf(sentence.deductedText).split(" ")) {
            TextView view = word(token.contains("_") ? "____" : token);
            // A blank token gets an answer only while deducted words remain; with text "I _ _" and
            // one word, the second blank still shows "____" but is not in blanks, so it does not
            // hold back completion.
            if (token.contains("_") && answers.size() < words.size()) {
                answers.add(words.get(answers.size()));
                blanks.add(view);
            }
            binding.flowQuestion.addView(view);
        }
        List<String> choices = new ArrayList<>(answers);
        // Seeding with the sentence's sequence gives the same choice order each time that sentence
        // is shown.
        Collections.shuffle(choices, new Random(sentence.sequence));
        for (String choice : choices) {
            TextView view = word(choice);
            view.setOnClickListener(v -> choose(view));
            binding.flowAnswer.addView(view);
        }
        binding.tvTranslation.setText(sentence.translation);
        // A sentence with no blanks, or no deducted words, completes at once so the learner can
        // still go on.
        if (answers.isEmpty()) {
            complete();
        }
    }

    private TextView word(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setPadding(12, 8, 12, 8);
        return view;
    }

    /** A chosen word fills the next blank when it is that blank's word; another one is refused. */
    private void choose(TextView choice) {
        // Blanks fill in order, so the filled count is the index of the next open one: with three
        // answers and two still open, filled is 1 and only answers.get(1) is accepted.
        int filled = answers.size() - countOpen();
        if (completed || !choice.getText().toString().equals(answers.get(filled))) {
            return;
        }
        blanks.get(filled).setText(answers.get(filled));
        // INVISIBLE rather than GONE keeps the other choices in place; when a word appears twice,
        // either of its choices fills the blank.
        choice.setVisibility(View.INVISIBLE);
        if (countOpen() == 0) {
            complete();
        }
    }

    private int countOpen() {
        int open = 0;
        for (TextView blank : blanks) {
            // A blank counts as open while its text is still the placeholder set in showSentence.
            if ("____".contentEquals(blank.getText())) {
                open++;
            }
        }
        return open;
    }

    private void complete() {
        completed = true;
        binding.tvTranslation.setVisibility(View.VISIBLE);
        binding.ivScore.setVisibility(View.VISIBLE);
        binding.tvChoiceShow.setText("下一句");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (completed && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            next();
            return true;
        }
        return false;
    }
}
