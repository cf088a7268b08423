package com.solvilix.biz.listen.learning.extensive.model;

import androidx.annotation.Keep;

/**
 * One subtitle sentence of a lesson: its text, translation, start and end ("HH:mm:ss,SSS") and
 * its place in the lesson.
 */
@Keep
public class LessonSentence {
    public String content;
    public String translation;
    public String start;
    public String end;
    public int sequence;
}
