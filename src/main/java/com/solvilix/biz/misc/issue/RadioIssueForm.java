/*
 * Drives a collapsible report form that holds only a radio group of report categories. A click on
 * the title toggles expansion through the indicator's selected flag. Each check change tells the
 * FormStateListener whether an option is chosen, and getSelectedType turns the checked button into
 * a numeric type code.
 */
package com.solvilix.biz.misc.issue;

import android.view.View;
import android.widget.RadioGroup;

import res.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RadioIssueForm implements IssueForm, View.OnClickListener {

  private final View indicator;
  private final View formContainer;
  private final View titleContainer;
  private final RadioGroup radioGroup;

  private FormStateListener listener;

  public RadioIssueForm(View contentView) {
    indicator       = contentView.findViewById(ViewIds.indicator);
    formContainer   = contentView.findViewById(ViewIds.form_container);
    titleContainer  = contentView.findViewById(ViewIds.title_container);
    radioGroup      = (RadioGroup) contentView.findViewById(ViewIds.radio_group);

    titleContainer.setOnClickListener(this);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (listener != null) {
          listener.onStateChanged(RadioIssueForm.this, hasSelection());
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
      }
    });
  }

  @Override
  public void setListener(FormStateListener listener) {
    this.listener = listener;
  }

  @Override
  public void setExpanded(boolean expanded) {
    indicator.setSelected(expanded);
    formContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
    if (listener != null) {
      listener.onExpandChanged(this, expanded);
    }
  }

  /**
   * Maps the checked button id to a code by comparing it with resource ids: for example, a checked
   * spam button yields 1 and a checked other button yields 0. An empty group and an unrecognised
   * id both return View.NO_ID, so callers cannot tell them apart.
   */
  public int getSelectedType() throws IllegalStateException {
    int checkedId = radioGroup.getCheckedRadioButtonId();
    if (checkedId == View.NO_ID) return View.NO_ID;
    if (checkedId == ViewIds.other) {
      return 0;
    } else if (checkedId == ViewIds.vio_and_porn) {
      return 2;
    } else if (checkedId == ViewIds.illegal) {
      return 3;
    } else if (checkedId == ViewIds.spam) {
      return 1;
    } else if (checkedId == ViewIds.minor) {
      return 5;
    }
    return View.NO_ID;
  }

  public boolean isIndicatorSelected() {
    return indicator.isSelected();
  }

  public boolean hasSelection() {
    // -1 is the value of View.NO_ID, so this matches the empty check used in getSelectedType.
    return radioGroup.getCheckedRadioButtonId() != -1;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (v == titleContainer) {
      // Expansion state is read back from the indicator, so a click inverts the last value passed
      // to setExpanded.
      setExpanded(!this.isIndicatorSelected());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
