package com.solvilix.biz.listen.learning.common.model;

/**
 * Checks on a lesson's exercise questions.
 */
public class QuestionUtils {

    /** Whether the lesson has any exercise to show in the exercises tab. */
    public static boolean hasQuestions(ExtensiveExerciseQuestions questions) {
        return questions != null && questions.objects != null && !questions.objects.isEmpty();
    }
}
