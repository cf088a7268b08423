/*
 * Draws a seek bar that can overlay A and B tick marks, each with a letter label, at two progress
 * positions, and can pulse its thumb while loading. setRange stores the two positions and
 * invalidates the view, so onDraw repaints the ticks over the standard track using paints set up
 * once in init. setLoading starts or cancels a single animator, built on first use, that fades the
 * thumb's alpha between 255 and 0; cancelling it puts the thumb back to full opacity.
 */
package com.solvilix.biz.listen.learning.extensive.cview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import app.res3.Colors;
import res.DimenRes;

public class ExtensiveSeekBar extends AppCompatSeekBar {

    /**
     * Both start at -1, so no mark is drawn until setRange passes a value of zero or more.
     */
    private long playStart = -1, playEnd = -1;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Field initializers run after the super constructor and before the constructor body, so these
     * sizes are ready by the time init reads strokeWidth.
     */
    private final float strokeWidth = getContext().getResources().getDimension(DimenRes.width1);
    private final float tickHeight = getContext().getResources().getDimension(DimenRes.height4);

    /**
     * Called from every constructor; it caches the current thumb drawable, which the animator
     * later fades.
     */
    private void init() {
        setSplitTrack(false);
        thumb = getThumb();
        trackPaint.setColor(ContextCompat.getColor(getContext(), Colors.color_28bea0));
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeWidth(strokeWidth);
        textPaint.setColor(ContextCompat.getColor(getContext(), Colors.color_28bea0));
        textPaint.setTextSize(getResources().getDimension(DimenRes.textsize8));
        textPaint.setFakeBoldText(true);
    }

    public ExtensiveSeekBar(Context context) {
        super(context);
        init();
    }

    public ExtensiveSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExtensiveSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private Drawable thumb;

    private ValueAnimator thumbAnimator;

    /**
     * Builds the animator once and then reuses it, so repeated setLoading(true) calls never stack
     * animations.
     */
    private ValueAnimator getThumbAnimator() {
        if (thumbAnimator != null) {
            return thumbAnimator;
        }

        // REVERSE with INFINITE repeats makes the alpha go 255 to 0 and back every 1500 ms until
        // cancel is called.
        thumbAnimator = ValueAnimator.ofInt(255, 0);
        thumbAnimator.setDuration(1500);
        thumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Alpha changes are applied only when the callback runs on the main looper's
                // thread, and are skipped otherwise.
                if (Looper.getMainLooper() == null || Looper.getMainLooper() != Looper.myLooper()) {
                    return;
                }
                thumb.setAlpha((Integer) animation.getAnimatedValue());
            }
        });
        thumbAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (Looper.getMainLooper() == null || Looper.getMainLooper() != Looper.myLooper()) {
                    return;
                }
                // After a cancel the thumb could be left half transparent, so it is reset to fully
                // opaque.
                thumb.setAlpha(255);
            }
        });
        thumbAnimator.setRepeatMode(ValueAnimator.REVERSE);
        thumbAnimator.setRepeatCount(ValueAnimator.INFINITE);

        return thumbAnimator;
    }

    // Positions of the A and B marks in progress units; a negative value hides the mark.
    public void setRange(long startSec, long endSec) {
        playStart = startSec;
        playEnd = endSec;
        // Schedules onDraw so the marks move at once.
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int availableWidth = getWidth() - paddingLeft - paddingRight;
        int height = getHeight();
        int max = getMax();
        float centerY = (float) height / 2f;

        // With no A mark nothing extra is drawn, so B is never shown without A.
        if (playStart < 0) return;

        float aLabelWidth = textPaint.measureText("A");
        float textHeight = textPaint.getTextSize();

        // A value is placed as a fraction of max across the padded width, then shifted left by
        // half the stroke. Example: paddingLeft 16, width 200, max 100, playStart 25, stroke 2
        // gives 16 + 0.25 × 200 − 1 = 65.
        float startX = (float) paddingLeft + (playStart / (float) max * availableWidth) - strokeWidth / 2;
        float startStripeEndY = centerY + tickHeight / 2;
        canvas.drawLine(
                startX,
                centerY - tickHeight / 2,
                startX,
                startStripeEndY,
                trackPaint
        );
        // The label is centred on the tick and its baseline sits one text size below the tick's
        // lower end.
        canvas.drawText("A", startX - aLabelWidth / 2, startStripeEndY + textHeight, textPaint);

        // B is drawn only when playEnd is zero or more as well.
        if (playEnd < 0) return;

        float endX = (float) paddingLeft + (playEnd / (float) max * availableWidth) - strokeWidth / 2;
        float endStripeEndY = centerY + tickHeight / 2;
        canvas.drawLine(
                endX,
                centerY - tickHeight / 2,
                endX,
                endStripeEndY,
                trackPaint
        );
        // B is centred using the width measured for "A", so both labels line up the same way.
        canvas.drawText("B", endX - aLabelWidth / 2, endStripeEndY + textHeight, textPaint);
    }

    /**
     * false cancels the animator, which resets alpha through the cancel listener; true starts it
     * only if it is not already running.
     */
    public void setLoading(boolean loading) {
        ValueAnimator anim = getThumbAnimator();
        if (!loading) {
            anim.cancel();
            return;
        }
        if (!anim.isRunning()) {
            anim.start();
        }
    }
}
