/*
 * A NumberPicker subclass that adds nothing beyond two constructors, which pass straight to the
 * platform picker.
 */
package com.solvilix.biz.listen.learning.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The scrolling number picker of the time-picker dialog.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
