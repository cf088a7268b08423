package com.solvilix.news.common.model;

import androidx.annotation.Keep;

import java.util.List;

/** The word-review questions of an article, and where the user left off. */
@Keep
public class WordQuestionRes {
    public int total;
    public int startIndex;
    public List<WordQuestion> objects;

    public int getTotal() {
        return total;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public List<WordQuestion> getObjects() {
        return objects;
    }
}
