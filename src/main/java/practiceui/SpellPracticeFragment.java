/*
 * Runs the typing mode of the practice base. showSentence builds a view per token and turns each
 * blank into an underscore mask of its expected word, and dispatchKeyEvent feeds typed keys into
 * the current blank. The typed buffer, the blank index and the index-aligned blank and answer
 * lists are the per-sentence state. showBlank highlights the current blank; once the index passes
 * the last answer it shows the full sentence and translation, after which Enter calls the base
 * next().
 */
package practiceui;

import android.view.KeyEvent;
import android.view.View;

import com.solvilix.biz.listen.grammy.common.model.SentenceTrain;
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentListenSpellPracticeBinding;
import com.solvilix.biz.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.listen.learning.extensive.practice.Setting;
import com.solvilix.biz.listen.learning.extensive.practice.widget.ProgressIndicator;
import com.solvilix.biz.listen.learning.extensive.practice.fragment.SpellTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Spell practice: the sentence is shown with its missing words as blanks, and the learner types
 * them (the keys reach this fragment through the host's dispatchKeyEvent). A blank whose letters
 * are all typed is kept when right and cleared when wrong; when every blank is right the whole
 * sentence and its translation show, and Enter goes on.
 */
public class SpellPracticeFragment extends PracticeFragment {

    private BizListenLearningFragmentListenSpellPracticeBinding binding;
    private final List<SpellTextView> blanks = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private final StringBuilder typed = new StringBuilder();
    /**
     * Index of the blank being typed; it equals answers.size() once every blank is right, which is
     * the finished state.
     */
    private int blankIndex;

    public static SpellPracticeFragment newInstance(Lesson lesson, int progress, Setting setting, boolean isVip, int layoutId) {
        return withArguments(new SpellPracticeFragment(), lesson, progress, setting, isVip, layoutId);
    }

    @Override
    protected void bindViews(View view) {
        binding = BizListenLearningFragmentListenSpellPracticeBinding.bind(view);
        binding.containerSetting.setOnClickListener(v -> showModeDialog());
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
        blanks.clear();
        answers.clear();
        typed.setLength(0);
        blankIndex = 0;
        binding.flowLayout.removeAllViews();
        binding.tvContent.setVisibility(View.GONE);
        binding.tvTranslate.setVisibility(View.INVISIBLE);
        binding.tvTranslate.setText(sentence.translation);
        binding.tvSpellRate.setText(setting.rate == null ? "" : setting.rate.rate + "%");
        List<String> words = sentence.deductedWords == null ? new ArrayList<>() : sentence.deductedWords;
        for (String token : String.valueOf(sentence.deductedText).split(" ")) {
            SpellTextView view = new SpellTextView(requireContext());
            // A blank token gets an answer only while deducted words remain; extra blank tokens
            // keep their original text and take no typing.
            if (token.contains("_") && answers.size() < words.size()) {
                String answer = words.get(answers.size());
                answers.add(answer);
                blanks.add(view);
                view.setText(mask(answer, ""));
            } else {
                view.setText(token);
            }
            binding.flowLayout.addView(view);
        }
        showBlank();
    }

    /** The answer's letters typed so far, underscores for the rest. */
    private static String mask(String answer, CharSequence typed) {
        StringBuilder text = new StringBuilder(typed);
        // Pads with underscores to the answer's length: answer "school" with "sc" typed gives
        // "sc____".
        while (text.length() < answer.length()) {
            text.append('_');
        }
        return text.toString();
    }

    private void showBlank() {
        for (int i = 0; i < blanks.size(); i++) {
            blanks.get(i).setSelected(i == blankIndex);
        }
        // Also reached right away for a sentence with no blanks, so the content and translation
        // show at once.
        if (blankIndex >= answers.size()) {
            SentenceTrain sentence = current();
            binding.tvContent.setText(sentence == null ? "" : sentence.content);
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.tvTranslate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (blankIndex >= answers.size()) {
                next();
                return true;
            }
            // Enter before the last blank is right is not consumed.
            return false;
        }
        if (blankIndex >= answers.size()) {
            return false;
        }
        String answer = answers.get(blankIndex);
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (typed.length() > 0) {
                typed.setLength(typed.length() - 1);
            }
        } else {
            int c = event.getUnicodeChar();
            if (c == 0) {
                // Keys with no character, such as arrows or shift, give 0 and are left to the
                // host.
                return false;
            }
            typed.append((char) c);
        }
        blanks.get(blankIndex).setText(mask(answer, typed));
        // A blank is checked only when its length is reached, ignoring case. For answer "go", "Go"
        // is kept and blankIndex moves on, while "gx" resets the mask to "__" for a retry.
        if (typed.length() >= answer.length()) {
            if (typed.toString().equalsIgnoreCase(answer)) {
                blanks.get(blankIndex).setText(answer);
                blankIndex++;
            } else {
                blanks.get(blankIndex).setText(mask(answer, ""));
            }
            // The buffer is cleared either way, so the next blank or the retry starts empty.
            typed.setLength(0);
            showBlank();
        }
        return true;
    }
}
