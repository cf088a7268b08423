/*
 * A read-only wrapper around an ExampleSentence that exposes only its content and its translation,
 * forwarding each getter to the wrapped sentence.
 */
package app.words;

import androidx.annotation.NonNull;

import com.solvilix.bay.biz.words.model.ExampleSentence;

public class SentenceText {
    private final ExampleSentence<?> sentence;

    public SentenceText(@NonNull ExampleSentence<?> sentence) {
        this.sentence = sentence;
    }

    public String getContent() {
        return sentence.getContent();
    }

    public String getCnTranslation() {
        return sentence.getCnTranslation();
    }
}
