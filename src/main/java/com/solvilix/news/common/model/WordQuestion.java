package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One word-review question: the article sentence with the word in vocab tags, and the answer
 * choices (each a list of senses), one of which (correctIndex) is the word's meaning.
 */
@Keep
public class WordQuestion {
    public String vocabId;
    public String originSentence;
    public List<List<QuestionOptions>> options;
    public int correctIndex;

    public String getVocabId() {
        return vocabId;
    }

    public String getOriginSentence() {
        return originSentence;
    }

    public List<List<QuestionOptions>> getOptions() {
        return options;
    }

    public int getCorrectIndex() {
        return correctIndex;
    }
}
