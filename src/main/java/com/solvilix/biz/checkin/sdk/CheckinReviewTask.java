/*
 * One task with name, info, message, status and flag fields; the nested Meta adds left and today
 * counts, a URL and used time.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

@Keep
public class CheckinReviewTask {
  public String info;

  public boolean finished;

  public String msg;

  public String name;

  public int status;

  public int isInPlan;

  public Meta meta;

  @Keep
  public static class Meta {
    public int numLeft;

    public int numToday;

    public String url;

    public int usedTime;
  }
}
