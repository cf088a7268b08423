package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * The exercise questions of a lesson (/crescent/lessons/{id}/questions).
 */
@Keep
public class ExtensiveExerciseQuestions {
    public java.util.List<ExtensiveExercise> objects;
}
