package com.solvilix.news.common.model;

import androidx.annotation.Keep;

/** The review questions of a word. */
@Keep
public class WordQuestionRes {
}
