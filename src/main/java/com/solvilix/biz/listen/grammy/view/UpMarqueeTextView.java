/*
 * Text view that swaps its text with a vertical slide: the old text moves up and fades out, then
 * the new text rises from below and fades in. scheduleText starts the exit animation. Because this
 * view listens to that animation, onAnimationEnd sets the pending text and runs the enter
 * animation. Both animations are built on first use and reused.
 */
package com.solvilix.biz.listen.grammy.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class UpMarqueeTextView extends AppCompatTextView implements Animator.AnimatorListener {

    protected AnimatorSet exitAnimator;
    protected AnimatorSet enterAnimator;
    private String pendingText;
    private String currentText;
    /**
     * Taken from the view's height when an animator is first built; a value at or near 0 means it
     * isn't known yet.
     */
    private float slideDistance; // pixels

    public UpMarqueeTextView(Context context) {
        super(context);
    }

    public UpMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void buildEnterAnimator() {
        // Before layout getHeight() is 0, so an animator built then has no slide distance.
        if (slideDistance < 1E-6F) { // less than threshold;
            slideDistance = getHeight();
        }

        // Rises from slideDistance below to its place while fading in, over 1000 ms.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this, "translationY", slideDistance, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        enterAnimator = new AnimatorSet();
        enterAnimator.play(translationAnimator).with(alphaAnimator);
        enterAnimator.setInterpolator(new LinearInterpolator());
        enterAnimator.setDuration(1000);
    }

    protected void buildExitAnimator() {
        if (slideDistance < 1E-6F) { // less than threshold;
            slideDistance = getHeight();
        }

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, -slideDistance);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        exitAnimator = new AnimatorSet();
        exitAnimator.play(translationAnimator).with(alphaAnimator);
        exitAnimator.setInterpolator(new LinearInterpolator());
        exitAnimator.setDuration(1000);
        // Only the exit animator has this listener, so onAnimationEnd always marks the switch to
        // the new text.
        exitAnimator.addListener(this);
    }

    public void scheduleText(String fromText, String toText) {
        // Empty or null target text is ignored.
        if (TextUtils.isEmpty(toText)) return;

        currentText = fromText;
        pendingText = toText;

        // fromText is shown only on the first call; later calls start from whatever text is on
        // screen. A call made mid-animation restarts the exit, and pendingText becomes the newest
        // toText.
        if (exitAnimator == null) {
            super.setText(fromText);
            buildExitAnimator();
        }

        exitAnimator.start();
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cancelling the exit animator also leads here, since Animator reports an end after a
        // cancel, so the new text still appears.
        super.setText(pendingText);
        if (enterAnimator == null) buildEnterAnimator();
        enterAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
