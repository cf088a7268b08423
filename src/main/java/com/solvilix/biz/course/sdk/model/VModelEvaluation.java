/*
 * Plain data holder for one evaluation event; @Keep stops code shrinking from removing or renaming
 * its fields.
 */
package com.solvilix.biz.course.sdk.model;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public class VModelEvaluation {
  public String eventName; // 事件名
  public String uniqueId; // 事件id
  public String title;
  public String description;
  public String[] selectionTitles; // 评估选择会标题
  public JSONObject jsonObject; // 评估所需的完整json
}
