package com.solvilix.biz.listen.learning.common.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame around one exercise answer: a tap anywhere on it moves the focus to the answer view
 * it holds.
 */
public class AnswerInputLayout extends FrameLayout {

    public AnswerInputLayout(Context context) {
        this(context, null);
    }

    public AnswerInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (child != null) {
                child.requestFocus();
            }
        });
    }
}
