/*
 * Runs a countdown on a circular progress bar inside the given view. show(max) resets the bar,
 * makes the view visible and starts a one-second CountDownTimer. Each tick animates the bar to the
 * time elapsed so far, and the finish animates it to full. The value max serves as both the timer
 * length in milliseconds and the bar's maximum. completeAndHide fills the bar and hides the view
 * after a short delay. The cancel button hides the view and tells the listener. A running timer is
 * always cancelled before a new one starts or the view is hidden.
 */
package com.solvilix.biz.web.handler.webrec;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.solvilix.biz.web.cview.CircleBarView;

import app.res3.ViewIds;

/** 读秒进度条 */
public class CountdownBarController {

    private final View view;
    private final CircleBarView progressBar;
    private TextView progressText;
    private CountdownBarListener listener;
    private CountDownTimer timer;
    /**
     * Saved by show so that completeAndHide fills to the same maximum; stays 0 if show was never
     * called with a positive value.
     */
    private int maxNum;

    public CountdownBarController(View view) {
        this.view = view;
        progressBar = view.findViewById(ViewIds.process_bar);
        progressText = view.findViewById(ViewIds.text_progress);
        view.findViewById(ViewIds.cancel).setOnClickListener(v -> onCancelClicked());
        progressBar.setTextView(progressText);
        progressBar.setOnAnimationListener(
                new CircleBarView.OnAnimationListener() {
                    @Override
                    public String formatText(float interpolatedTime, float cur, float max) {
                        // Truncates to a whole percent, e.g. cur 4567 of max 10000 gives 45.67,
                        // shown as "45%".
                        return (int) (cur / max * 100) + "%";
                    }

                    @Override
                    public void updatePaint(Paint paint, float v, float cur, float max) {}
                });
    }

    /**
     * Hides first so the listener sees a stopped timer and a GONE view; the listener is only told
     * on this button path, not when dismiss is called directly.
     */
    private void onCancelClicked() {
        dismiss();
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    @SuppressLint("SetTextI18n")
    private void animateProgress(int cur) {
        progressBar.animateProgress(cur, 200);
    }

    /**
     * Progress counts up as elapsed time, e.g. max 5000 with 3000 remaining animates to 2000; the
     * 1000 ms animation matches the tick interval so steps blend.
     */
    private void updateProgress(long timeMillis, long max) {
        progressBar.animateProgress(max - timeMillis, 1000);
    }

    /**
     * Nulling the timer makes repeated calls harmless, and GONE makes isShowing return false
     * afterwards.
     */
    public void dismiss() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        view.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setListener(CountdownBarListener listener) {
        this.listener = listener;
    }

    /**
     * The old timer is cancelled before the max check, so show(0) stops a running countdown but
     * leaves the view visible as it was.
     */
    public void show(int max) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (max <= 0) {
            return;
        }
        this.maxNum = max;
        progressBar.reset();
        progressBar.setMaxNum(max);
        view.setVisibility(View.VISIBLE);

        // The timer runs for 99% of max, e.g. max 10000 gives 9900 ms, and onFinish then animates
        // the remainder to full.
        long millisInFuture = (long) (max * 0.99);

        timer =
                new CountDownTimer(millisInFuture, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        updateProgress(millisUntilFinished, max);
                    }

                    @Override
                    public void onFinish() {
                        animateProgress(max);
                    }
                }.start();
    }

    /**
     * The 200 ms wait equals the animation length in animateProgress, so the view hides only after
     * the bar is drawn full.
     */
    public void completeAndHide() {
        animateProgress(maxNum);
        // 等 CircleBarView 动画播放完毕后才能消失
        new CountDownTimer(200, 200) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    public interface CountdownBarListener {
        void onDismiss(CountdownBarController controller);
    }
}
