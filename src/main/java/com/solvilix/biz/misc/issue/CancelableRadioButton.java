/*
 * Radio button whose toggle flips the checked state both ways, so clicking a checked button
 * unchecks it instead of leaving it checked as a stock RadioButton does.
 */
package com.solvilix.biz.misc.issue;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CancelableRadioButton extends AppCompatRadioButton {

  public CancelableRadioButton(Context context) {
    super(context);
  }

  @Override
  public void toggle() {
    setChecked(!isChecked());
  }

  public CancelableRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CancelableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
