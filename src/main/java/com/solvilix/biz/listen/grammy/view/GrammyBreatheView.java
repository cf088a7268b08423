/*
 * Draws a fixed filled circle a quarter of the view's width in radius, with a ring circle behind
 * it whose radius pulses. startBreathing drives the radius fraction through an ObjectAnimator. The
 * attach and detach callbacks stop the animator and resume it with the window.
 */
package com.solvilix.biz.listen.grammy.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.res.ColorResources;

public class GrammyBreatheView extends View {
    /**
     * Read in a field initializer, which runs after the View superconstructor returns, so
     * getContext() is already set.
     */
    private int fillColor = ContextCompat.getColor(getContext(), ColorResources.color_e3c191);
    private int ringColor = Color.parseColor("#f6e8d2");
    /**
     * Scale of the outer circle's radius. It is 0 until animated, so no ring shows before
     * startBreathing.
     */
    private float fraction;
    private Paint paint;
    private ObjectAnimator animator;

    public GrammyBreatheView(Context context) {
        this(context, null);
    }

    public GrammyBreatheView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrammyBreatheView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void startBreathing() {
        if (animator != null) {
            animator.cancel();
        }
        // The "mFraction" name makes the animator call setMFraction and getMFraction by
        // reflection, so renaming those breaks it. The value runs from 0.5 to 1 over 1500 ms, then
        // back, with no end; any earlier animator is cancelled first so only one drives the view.
        animator = ObjectAnimator.ofFloat(this, "mFraction", .5f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1500);
        animator.start();
    }

    public float getMFraction() {
        return fraction;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a breathing animation that onDetachedFromWindow cancelled; does nothing if
        // startBreathing was never called.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring's full radius is half the width and the fill's is a quarter. A width of 200
        // gives a ring of 50 to 100 px around a 50 px fill, so at fraction 0.5 the fill, drawn
        // second, covers the ring completely.
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        int radius = getMeasuredWidth() / 2;
        int ringRadius = radius / 2;
        paint.setColor(ringColor);
        canvas.drawCircle(centerX, centerY, radius * fraction, paint);
        paint.setColor(fillColor);
        paint.setAlpha(255);
        canvas.drawCircle(centerX, centerY, ringRadius, paint);
    }

    public void setMFraction(float fraction) {
        this.fraction = fraction;
        invalidate();
    }
}
