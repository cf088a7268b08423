package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One exercise of a lesson: its type (1: a choice question), number, subject, choices and the
 * analysis shown after answering.
 */
@Keep
public class ExtensiveExercise {
    public String id;
    public int type;
    public int number;
    public String subject;
    public List<ExtensiveExerciseChoice> choices;
    public boolean isAnalysisTriable;
    public String analysis;
}
