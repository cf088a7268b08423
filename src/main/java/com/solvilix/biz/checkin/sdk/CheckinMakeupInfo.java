/*
 * Make-up check-in state: checked and finished flags, a day count and the task list.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CheckinMakeupInfo {

  public boolean checked;

  public int numCheckinDays;

  public List<CheckinReviewTask> tasks;

  public boolean finished;
}
