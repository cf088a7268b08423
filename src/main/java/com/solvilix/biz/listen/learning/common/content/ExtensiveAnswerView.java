package com.solvilix.biz.listen.learning.common.content;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field where the learner writes an exercise answer.
 */
public class ExtensiveAnswerView extends AppCompatEditText {

    public ExtensiveAnswerView(Context context) {
        super(context);
    }

    public ExtensiveAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtensiveAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The answer as written, without surrounding spaces. */
    public String getAnswer() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
