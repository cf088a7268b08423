/*
 * Plain field holder for shared content's title, description, image and topic.
 */
package com.solvilix.biz.model;

import androidx.annotation.Keep;

@Keep
public class ShareContent {
  public String description;
  public String title;
  public String imageUrl;
  public String topic;
}
