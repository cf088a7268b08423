/*
 * Home recommendation card that can be turned into an ExtensiveCourse.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

@Keep
public class NewHomeRecommendItem {
  public String id;
  public String cover;
  public String title;
  public String description;
  public int subscriberCount;
  public boolean memberOnly;

  /**
   * Copies the shared fields and maps subscriberCount to subscribeNum. lessonCount, banner and
   * isOral keep their defaults of 0, null and false.
   */
  public ExtensiveCourse asCourse() {
    ExtensiveCourse course = new ExtensiveCourse();
    course.id = id;
    course.description = description;
    course.cover = cover;
    course.title = title;
    course.subscribeNum = subscriberCount;
    course.memberOnly = memberOnly;
    return course;
  }
}
