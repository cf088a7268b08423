/*
 * A TextView that types out a string one character per interval. typeTextWithDelay posts to the UI
 * thread to store the target text and delay, clear the view and schedule the first step. Each
 * TypeStepTask fires on a Timer thread, posts back to the UI thread, adds one character and
 * schedules the next step on a fresh Timer, until the shown text is as long as the target.
 */
package com.solvilix.biz.checkin.cview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 控件，文本逐字打印
 */
@SuppressLint({"AppCompatCustomView"})
public class TypeTextView extends TextView {
    private Context context = null;
    private String text = null;
    private Timer timer = null;
    // Milliseconds between characters, replaced by each typeTextWithDelay call.
    private int interval = 200;

    private void setContext(Context context) {
        this.context = context;
    }

    private void scheduleNextChar() {
        // Cancelling first leaves at most one pending step, so a new typeText call stops any
        // typing still in progress.
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TypeStepTask(), interval);
    }

    private void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * 逐字展示文本
     *
     * @param text 待展示的文本
     */
    public void typeText(final String text) {
        typeTextWithDelay(text, 200);
    }

    /**
     * 逐字展示文本
     *
     * @param text 待展示的文本
     * @param delay 每个字母打印的时间间隔（毫秒）
     */
    public void typeTextWithDelay(final String text, final int delay) {
        // Null or empty text and negative delays are ignored; the state is set inside post so it
        // changes on the UI thread, where the steps also run.
        if (!TextUtils.isEmpty(text) && delay >= 0) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    TypeTextView.this.text = text;
                    TypeTextView.this.interval = delay;
                    TypeTextView.this.setText("");
                    scheduleNextChar();
                }
            });
        }
    }

    public TypeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public TypeTextView(Context context) {
        super(context);
        setContext(context);
    }

    class TypeStepTask extends TimerTask {
        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    // Progress is read from the shown text's length: for "abc" the steps show "a",
                    // "ab", "abc", then the next step cancels the timer.
                    if (getText().toString().length() < text.length()) {
                        setText(text.substring(0, getText().toString().length() + 1));
                        scheduleNextChar();
                    } else {
                        cancelTimer();
                    }
                }
            });
        }
    }
}
