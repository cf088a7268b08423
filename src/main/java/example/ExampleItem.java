package example;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.bay.biz.words.model.ExampleSentence;

/**
 * One example sentence as the word panels show it: English text (with its vocab tags) and the
 * Chinese translation.
 */
public class ExampleItem {
    private final ExampleSentence<?> sentence;

    public ExampleItem(@NonNull Context context, @NonNull ExampleSentence<?> sentence) {
        this.sentence = sentence;
    }

    public String getEnglish() {
        return sentence.getContent();
    }

    public String getChinese() {
        return sentence.getCnTranslation();
    }
}
