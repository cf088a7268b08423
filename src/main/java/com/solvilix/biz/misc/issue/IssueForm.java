/*
 * Contract for the expandable sections of the issue screen: a form reports validity and expansion
 * changes to one FormStateListener and yields IssueData, which holds a numeric reason code and a
 * free-text comment.
 */
package com.solvilix.biz.misc.issue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IssueForm {
  void setListener(FormStateListener listener);

  void setExpanded(boolean expanded);

  class IssueData {
    public int reason;
    public String comment;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface InputDataType {}

  interface FormStateListener {
    void onStateChanged(IssueForm form, boolean isValid);

    void onExpandChanged(IssueForm form, boolean expanded);
  }
}
