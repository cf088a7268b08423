/*
 * Course card in a category list. @Keep stops code shrinking from removing or renaming these
 * fields.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

@Keep
public class CategoryCourse {
  public String id;
  public String coverUrl;
  public String title;
  public int subscriberCount;
  public boolean isOral;
  public boolean memberOnly;
  public boolean isListen;
}
