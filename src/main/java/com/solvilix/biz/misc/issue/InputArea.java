/*
 * Wraps an input container that holds an EditText and a counter TextView. Each text change
 * rewrites the counter with the current length and forwards the new text to the single
 * InputAreaListener, if one is set. The remaining methods read the text, set the hint, and show or
 * hide the whole container.
 */
package com.solvilix.biz.misc.issue;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import res.ViewIds;

public class InputArea {
  private View container;
  private InputAreaListener listener;
  private EditText inputView;
  private TextView counter;

  public InputArea(View container) {
    this.container = container;

    inputView = (EditText) container.findViewById(ViewIds.input_area);
    counter = (TextView) container.findViewById(ViewIds.input_area_indicator);

    inputView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

      @SuppressLint("DefaultLocale")
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The counter shows the character count followed by the fixed /140 suffix; the count is 0
        // for null text.
        counter.setText(String.format("%d/140字", text == null ? 0 : text.length()));
        if (listener != null) {
          listener.onInputChanged(InputArea.this, text);
        }
      }

      @Override public void afterTextChanged(Editable editable) {}
    });
  }

  /**
   * Returns the text as a String, so callers can test it with TextUtils.isEmpty.
   */
  public String getText() {
    return inputView.getText().toString();
  }

  public void setHint(String text) {
    inputView.setHint(text);
  }

  public void setListener(InputAreaListener listener) {
    this.listener = listener;
  }

  public void setVisible(boolean visible) {
    container.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public interface InputAreaListener {
    void onInputChanged(InputArea inputArea, CharSequence newText);
  }
}
