package com.solvilix.news.review.study;

import java.util.List;

/** One answer choice of a word-review question: its senses, and whether it is the right one. */
public class QuestionItem {
    public List<OptionItem> options;
    public boolean correct;

    /** One sense of a choice. */
    public static class OptionItem {
        public String pos;
        public String definitionCn;
    }
}
