/*
 * Preview of a course: its id and a list of lesson strings.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ExtensiveCoursePreview {
    public String courseId;
    public List<String> lessons;
}
