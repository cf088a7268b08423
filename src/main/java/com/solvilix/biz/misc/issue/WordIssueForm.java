/*
 * Drives a collapsible word-error report form made of a radio group of error kinds and an input
 * area whose text is required. Title clicks toggle expansion through the indicator's selected
 * flag. Checking an option reveals the input area, and both check changes and text changes report
 * isValid to the FormStateListener. buildIssue then turns the checked option and the text into an
 * IssueData, so callers should gate submission on isValid or catch its exception.
 */
package com.solvilix.biz.misc.issue;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import res.ViewIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class WordIssueForm implements IssueForm, View.OnClickListener {
  private View indicator;
  private View formContainer;
  private View titleContainer;
  private InputArea inputArea;
  private RadioGroup radioGroup;

  private FormStateListener listener;

  public WordIssueForm(View header) {
    indicator       = header.findViewById(ViewIds.indicator);
    formContainer   = header.findViewById(ViewIds.form_container);
    titleContainer  = header.findViewById(ViewIds.title_container);

    radioGroup      = (RadioGroup) header.findViewById(ViewIds.radio_group);
    inputArea       = new InputArea(header.findViewById(ViewIds.input_area_container));
    inputArea.setListener(new InputArea.InputAreaListener() {
      @Override
      public void onInputChanged(InputArea area, CharSequence text) {
        if (listener != null) {
          // Unlike the optional-description form, the reported state here needs both a checked
          // option and non-empty text.
          listener.onStateChanged(WordIssueForm.this, isValid());
        }
      }
    });

    // Set only once at construction; updateInputState only toggles visibility.
    inputArea.setHint("请对报错原因添加描述（必填）～");
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        updateInputState();
        if (listener != null) {
          listener.onStateChanged(WordIssueForm.this, isValid());
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
      }
    });

    titleContainer.setOnClickListener(this);

  }

  private void updateInputState() {
    inputArea.setVisible(radioGroup.getCheckedRadioButtonId() != View.NO_ID);
  }

  private static void logType(String text) {
    logging.Logger.d("WordIssueTag", text);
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

  public IssueData buildIssue() throws IllegalStateException {
    int selectedId = radioGroup.getCheckedRadioButtonId();
    // Returns null when no option is checked and throws IllegalStateException when the text is
    // empty, so a null result and an exception signal different missing inputs. Otherwise the
    // checked id picks the reason: for example, spelling_issue gives 3, and any id not listed
    // falls through to 5.
    if (selectedId == -1) {
      return null;
    } else if (TextUtils.isEmpty(inputArea.getText())) {
      throw new IllegalStateException("请输入单词释义错误描述");
    } else {
      IssueData data = new IssueData();
      if (selectedId == ViewIds.definition_cn_issue) {
        logType("TYPE_DEFINITION_CN");
        data.reason = 1;
      } else if (selectedId == ViewIds.spelling_issue) {
        logType("TYPE_SPELLING");
        data.reason = 3;
      } else if (selectedId == ViewIds.definition_en_issue) {
        logType("TYPE_DEFINITION_EN");
        data.reason = 2;
      } else if (selectedId == ViewIds.sound_issue) {
        logType("TYPE_SOUND");
        data.reason = 4;
      } else {
        logType("TYPE_OTHERS");
        data.reason = 5;
      }
      // Read again from the input area, so it is the same non-empty text that was just checked.
      data.comment = inputArea.getText();
      return data;
    }
  }

  public boolean isIndicatorSelected() {
    return indicator.isSelected();
  }

  public boolean isValid() {
    return radioGroup.getCheckedRadioButtonId() != View.NO_ID
        && !TextUtils.isEmpty(inputArea.getText());
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (v == titleContainer) {
      setExpanded(!this.isIndicatorSelected());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
