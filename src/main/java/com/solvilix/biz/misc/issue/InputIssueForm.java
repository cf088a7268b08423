/*
 * Drives a collapsible report form built from a radio group and a free-text input area, both found
 * by id inside the given content view. Tapping the title toggles expansion, which is stored in the
 * indicator's selected state. Checking a radio option reveals the input area. Both radio changes
 * and text changes push the current selection state to one FormStateListener, and getDescription
 * yields the text only once an option is checked.
 */
package com.solvilix.biz.misc.issue;

import android.view.View;
import android.widget.RadioGroup;

import res.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class InputIssueForm implements View.OnClickListener, IssueForm {
  private final View indicator;
  private final View formContainer;
  private final View titleContainer;
  private final InputArea inputArea;
  private final RadioGroup radioGroup;

  private FormStateListener listener;

  public InputIssueForm(View contentView) {
    indicator       = contentView.findViewById(ViewIds.indicator);
    formContainer   = contentView.findViewById(ViewIds.form_container);
    titleContainer  = contentView.findViewById(ViewIds.title_container);

    radioGroup      = (RadioGroup) contentView.findViewById(ViewIds.radio_group);
    inputArea       = new InputArea(contentView.findViewById(ViewIds.input_area_container));
    inputArea.setListener(new InputArea.InputAreaListener() {
      @Override
      public void onInputChanged(InputArea area, CharSequence text) {
        if (listener != null) {
          // Text edits report only whether a radio option is checked; the text itself never
          // changes the reported state.
          listener.onStateChanged(InputIssueForm.this, hasSelection());
        }
      }
    });

    titleContainer.setOnClickListener(this);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Runs before the listener is notified, so the input area is already shown or hidden when
        // the listener reacts.
        updateInputState();
        if (listener != null) {
          listener.onStateChanged(InputIssueForm.this, hasSelection());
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

  private void updateInputState() {
    int checkedId = radioGroup.getCheckedRadioButtonId();
    inputArea.setVisible(checkedId != View.NO_ID);
    // The same hint is reapplied on every check change, whether the area is being shown or hidden.
    inputArea.setHint("请对报错原因添加描述（选填）～");
  }

  public String getDescription() {
    // Returns null when nothing is checked; otherwise it returns the input text, with a null text
    // mapped to an empty string, so callers can tell "no choice" apart from "choice without
    // comment".
    if (radioGroup.getCheckedRadioButtonId() == View.NO_ID) {
      return null;
    } else {
      String comment = inputArea.getText();
      return comment == null ? "" : comment;
    }
  }

  public boolean isIndicatorSelected() {
    return indicator.isSelected();
  }

  public boolean hasSelection() {
    return radioGroup.getCheckedRadioButtonId() != View.NO_ID;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (v == titleContainer) {
      // The indicator's selected flag is the only record of expansion, so each click flips
      // whatever setExpanded last wrote.
      setExpanded(!this.isIndicatorSelected());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
