package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * The exercise questions of a lesson (/crescent/lessons/{id}/questions).
 */
@Keep
public class ExtensiveExerciseQuestions {
    public java.util.List<ExtensiveExercise> objects;
    /** A trending lesson's questions show their subjects from the start. */
    public boolean isTrending;
    public boolean subjectVisible;
}
