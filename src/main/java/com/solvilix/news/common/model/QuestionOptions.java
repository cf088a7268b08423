package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** One sense in an answer choice: part of speech and Chinese definition. */
@Keep
public class QuestionOptions {
    public String pos;
    public String definitionCn;

    public String getPos() {
        return pos;
    }

    public String getDefinitionCn() {
        return definitionCn;
    }
}
