package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * One choice of an exercise.
 */
@Keep
public class ExtensiveExerciseChoice {
    public String id;
    public String content;
    public boolean isCorrect;
}
