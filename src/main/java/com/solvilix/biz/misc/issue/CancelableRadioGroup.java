/*
 * Radio group that wraps every listener passed to setOnCheckedChangeListener in a
 * CancelableCheckedListener, which remembers the last forwarded checked id. When the same id other
 * than -1 arrives again, the wrapper clears the group instead of notifying the caller. Otherwise
 * it records the id and forwards the event. Every event is also passed to the analytics tracker.
 */
package com.solvilix.biz.misc.issue;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CancelableRadioGroup extends RadioGroup {

  public CancelableRadioGroup(Context context) {
    super(context);
  }

  public CancelableRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    super.setOnCheckedChangeListener(new CancelableCheckedListener(listener));
  }

  private static class CancelableCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private OnCheckedChangeListener delegate;
    private int lastCheckedId;

    public CancelableCheckedListener(OnCheckedChangeListener listener) {
      delegate = listener;
      lastCheckedId = -1;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
      // -1 is the group's no-selection id, so a repeated -1 is still forwarded.
      if (lastCheckedId == checkedId && checkedId != -1) {
        radioGroup.clearCheck();
      } else {
        lastCheckedId = checkedId;
        if (delegate != null) {
          delegate.onCheckedChanged(radioGroup, checkedId);
        }
      }
      SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
    }
  }
}
