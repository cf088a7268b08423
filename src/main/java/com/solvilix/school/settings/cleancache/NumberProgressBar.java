/*
 * Only the constructor used for layout inflation is declared, so the bar cannot be built in code
 * from a Context alone.
 */
package com.solvilix.school.settings.cleancache;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar for the cache-clearing dialog, 0 to 100.
 */
public class NumberProgressBar extends ProgressBar {

  public NumberProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    setMax(100);
  }
}
