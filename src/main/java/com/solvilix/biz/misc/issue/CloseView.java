/*
 * Wraps an inflated view so that its close child forwards clicks to an optional listener, and lets
 * callers show or hide the whole view. The listener can be set before or after construction
 * because the click handler reads the field only when a click happens.
 */
package com.solvilix.biz.misc.issue;

import android.view.View;

import res.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CloseView {
  private View view;

  private OnCloseListener listener;

  public CloseView(View view) {
    this.view = view;

    view.findViewById(ViewIds.close)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            // With no listener set, the click is only recorded by the analytics helper.
            if (listener != null) {
              listener.onClose(CloseView.this);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
  }

  public boolean isVisible() {
    return this.view.getVisibility() == View.VISIBLE;
  }

  public void setListener(OnCloseListener listener) {
    this.listener = listener;
  }

  public void setVisible(boolean visible) {
    this.view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public interface OnCloseListener {
    void onClose(CloseView closeView);
  }
}
