/*
 * Wraps an ExampleSentence and exposes its content and its getCnTranslation value through plain
 * getters.
 */
package app.sharing.sentence;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solvilix.bay.biz.words.model.ExampleSentence;
import com.solvilix.bay.biz.words.model.User;

public class ExampleSentenceWrapper {
    private final ExampleSentence<User> sentence;
    private final Context context;

    public ExampleSentenceWrapper(@NonNull Context context, @NonNull ExampleSentence sentence) {
        this.sentence = sentence;
        this.context = context;
    }

    public String getContent() {
        return sentence.getContent();
    }

    public String getTranslation() {
        // Returns the sentence's getCnTranslation value unchanged.
        return sentence.getCnTranslation();
    }

}
