/*
 * Drives the expandable example-sentence issue section: the constructor finds the indicator, form
 * body, title, radio group and an InputArea inside the given container and wires their listeners.
 * Picking a radio option shows the input area, and both selection changes and text changes push
 * hasValidInput() to the FormStateListener. Tapping the title flips expansion, and that state is
 * kept only in the indicator's selected flag. getIssueData then turns the selection and text into
 * an IssueData reason code and comment.
 */
package com.solvilix.biz.misc.issue;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import logging.Logger;
import res.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ExampleIssueForm implements View.OnClickListener, IssueForm {

  private View titleContainer;
  private View indicator;
  private View formContainer;
  private IssueForm.FormStateListener listener;

  private RadioGroup radioGroup;
  private InputArea inputArea;

  public ExampleIssueForm(View container) {
    indicator = container.findViewById(ViewIds.indicator);
    formContainer = container.findViewById(ViewIds.form_container);
    titleContainer = container.findViewById(ViewIds.title_container);
    radioGroup = (RadioGroup) container.findViewById(ViewIds.radio_group);

    inputArea = new InputArea(container.findViewById(ViewIds.input_area_container));
    inputArea.setListener(new InputArea.InputAreaListener() {
      @Override
      public void onInputChanged(InputArea inputArea, CharSequence newText) {
        if (listener != null) {
          listener.onStateChanged(ExampleIssueForm.this, hasValidInput());
        }
      }
    });
    inputArea.setHint("请对报错原因添加描述（必填）～");

    titleContainer.setOnClickListener(this);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(RadioGroup radioGroup, int position) {
        updateInputArea();
        if (listener != null) {
          listener.onStateChanged(ExampleIssueForm.this, hasValidInput());
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, position);
      }
    });
  }
  /**
   * The input area is shown only while some option is checked; -1 is RadioGroup's no-selection id.
   */
  private void updateInputArea() {
    inputArea.setVisible(radioGroup.getCheckedRadioButtonId() != -1);
  }

  private static void logType(String msg) {
    Logger.d("WordIssueTag", msg);
  }

  @Override public void setListener(IssueForm.FormStateListener listener) {
    this.listener = listener;
  }

  /**
   * The listener is notified even when the state does not change, and the activity reacts by
   * collapsing every other form.
   */
  @Override public void setExpanded(boolean isExpanded) {
    indicator.setSelected(isExpanded);
    if (isExpanded) {
      formContainer.setVisibility(View.VISIBLE);
    }else{
      formContainer.setVisibility(View.GONE);
    }
    if(listener != null) {
      listener.onExpandChanged(ExampleIssueForm.this,isExpanded);
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    if (view == titleContainer){
      setExpanded(!isExpanded());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Returns null when nothing is checked. Throws, with a message the activity shows, when an
   * option is checked but the text is empty. Otherwise it maps the checked id to a reason code:
   * for example, pronunciation_issue with text "x" gives reason 8 and comment "x", and any
   * unlisted id gives 9.
   */
  public IssueForm.IssueData getIssueData() throws IllegalStateException {
    int selectedId = radioGroup.getCheckedRadioButtonId();
    if (selectedId == -1) {
      return null;
    }

    if (TextUtils.isEmpty(inputArea.getText())) {
      throw new IllegalStateException("请输入例句错误描述");
    }

    IssueForm.IssueData data = new IssueForm.IssueData();
    if (selectedId == ViewIds.spelling_or_grammar_issue) {
      logType("TYPE_SPELLING_OR_GRAMMAR");
      data.reason = 6;
    } else if (selectedId == ViewIds.pronunciation_issue) {
      logType("TYPE_PRONUNCIATION");
      data.reason = 8;
    } else if (selectedId == ViewIds.transition_issue) {
      logType("TYPE_TRANSLATION");
      data.reason = 7;
    } else {
      logType("TYPE_OTHERS");
      data.reason = 9;
    }
    data.comment = inputArea.getText();
    return data;
  }

  public boolean isExpanded() {
    return indicator.isSelected();
  }

  /**
   * Valid only when the text is non-empty and an option is checked; text alone does not count.
   */
  public boolean hasValidInput() {
    return !TextUtils.isEmpty(inputArea.getText())
        && radioGroup.getCheckedRadioButtonId() != -1;
  }
}
