package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvilix.biz.common.utils.NightModeUtils;

/**
 * Text view that change ui according to night mode
 */

public class DayNightTextView extends TextView {

  public DayNightTextView(Context context) {
    super(context);
    // Alpha is read once here; switching night mode later leaves this view unchanged.
    updateAlpha();
  }

  /**
   * update alpha, if night mode is enabled alpha is 0.6f else 1f
   */
  private void updateAlpha() {
    if (NightModeUtils.isNightModeEnabled()) {
      // 0.6 alpha dims the whole view, including text and background.
      setAlpha(0.6f);
    } else {
      setAlpha(1f);
    }
  }

  public DayNightTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    updateAlpha();
  }

  public DayNightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    updateAlpha();
  }
}
