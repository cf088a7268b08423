/*
 * Draws its own toggle: a rounded track and a circular thumb, both kept as Paths and painted in
 * onDraw, track first. Each constructor creates the paints, paths and a 0-to-1 animator, then
 * initAttrs reads size and disabled state, picks colours and snaps to the current checked state.
 * onMeasure fixes the pixel size from switchSize, and onLayout rebuilds both paths from it. After
 * setup, setChecked drives progress through the animator, which blends the track colour and moves
 * the thumb on each frame.
 */
package com.solvilix.biz.wg.base.uicomponents.form.sw;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import ids.Colors;
import ids.Dimens;
import ids.Styleables;

public class WordsSwitch extends CompoundButton {
    @ColorInt
    private int checkedColor;
    private boolean disabled;
    /**
     * CompoundButton's constructor can call setChecked before this class's paints and animator
     * exist; until this is true, setChecked only records the state, and initAttrs syncs the
     * drawing afterwards.
     */
    private boolean initialized;
    /**
     * Reused for every toggle; its values, duration and listener are reset for each change.
     */
    private ValueAnimator toggleAnimator;
    private Path trackPath;
    private Paint thumbPaint;
    private Paint trackPaint;
    /**
     * 0 means unchecked with the thumb at the left, 1 means checked with the thumb at the right;
     * it sets both the thumb position and the track colour blend.
     */
    private float progress;
    private int trackHeight;
    @ColorInt
    private int thumbColor;
    private Path thumbPath;
    /**
     * Gap in pixels between the thumb edge and the track edge, on top and bottom.
     */
    private int thumbInset;
    private int trackWidth;
    @ColorInt
    private int uncheckedColor;
    /**
     * Chooses a size in onMeasure: 0, 1 or 2 selects a width/height pair; any other value keeps
     * the current track dimensions, which start at 0.
     */
    private int switchSize = 0;

    public WordsSwitch(Context context) {
        super(context);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, giving smooth arc edges.
        this.trackPaint = new Paint(1);
        this.trackPath = new Path();
        this.thumbPaint = new Paint(1);
        this.thumbPath = new Path();
        this.toggleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        initAttrs(null);
    }

    private void initAttrs(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, Styleables.WordsSwitch);
            this.switchSize = obtainStyledAttributes.getInteger(Styleables.WordsSwitch_switchSize, 0);
            this.disabled = obtainStyledAttributes.getBoolean(Styleables.WordsSwitch_disable, false);
            obtainStyledAttributes.recycle();
        }
        this.checkedColor = ContextCompat.getColor(getContext(), Colors.biz_wg_color_28bea0);
        // -16777216 is opaque black, so a 10% blend gives a slightly darker grey for the off
        // track.
        this.uncheckedColor = ColorUtils.blendARGB(Color.parseColor("#f0f0f0"), -16777216, 0.1f);
        // -1 is opaque white, used as the thumb colour.
        this.thumbColor = -1;
        this.thumbPaint.setColor(-1);
        this.thumbInset = getContext().getResources().getDimensionPixelSize(Dimens.width1);
        this.toggleAnimator.setDuration(300L);
        setClickable(true);
        this.initialized = true;
        // animate=false takes the snap branch, so the first drawing matches the checked state with
        // no animation, whatever wasChecked is.
        animateToggle(false, isChecked(), false);
        // Runs after animateToggle because Paint.setColor resets alpha; applying the disabled
        // alpha first would be overwritten.
        setDisabled(this.disabled);
    }

    /**
     * Builds a stadium shape: a left half-circle, a middle rectangle and a right half-circle. With
     * width 56 and height 32, the arcs use boxes 0..32 and 24..56, and the rectangle spans 16..40.
     */
    private void buildTrackPath() {
        float halfHeight = this.trackHeight / 2.0f;
        RectF rectF = new RectF(0.0f, 0.0f, 2.0f * halfHeight, this.trackHeight);
        RectF rectF2 = new RectF(halfHeight, 0.0f, this.trackWidth - halfHeight, this.trackHeight);
        RectF rectF3 = new RectF(this.trackWidth - (2.0f * halfHeight), 0.0f, this.trackWidth, this.trackHeight);
        this.trackPath.reset();
        this.trackPath.addArc(rectF, 90.0f, 180.0f);
        this.trackPath.addRect(rectF2, Path.Direction.CCW);
        this.trackPath.addArc(rectF3, 270.0f, 180.0f);
    }

    private void updatePaths() {
        buildTrackPath();
        updateThumbPath();
    }

    /**
     * The thumb centre travels from height/2 to width - height/2. With width 56, height 32 and
     * inset 2: radius is 14 and travel is 24, so progress 0 gives centre 16 (box 2..30) and
     * progress 1 gives centre 40 (box 26..54).
     */
    private void updateThumbPath() {
        float height = this.trackHeight;
        float inset = this.thumbInset;
        float thumbRadius = (height - (inset * 2.0f)) / 2.0f;
        float travel = (this.trackWidth - height);
        float currentProgress = this.progress;
        float centerX = (travel * currentProgress) + (height / 2.0f);
        RectF rectF = new RectF((centerX - thumbRadius), inset, centerX + thumbRadius, height - inset);
        this.thumbPath.reset();
        this.thumbPath.addArc(rectF, 0.0f, 360.0f);
    }

    /**
     * Either snaps straight to the target state or animates to it; an animated call with no change
     * in state does nothing.
     */
    private void animateToggle(boolean wasChecked, boolean checked, boolean animate) {
        if (animate && this.toggleAnimator != null) {
            if (wasChecked != checked) {
                // A mid-run reversal continues from the current value instead of jumping to an
                // end. For example, at 0.7 while turning on, unchecking animates 0.7 to 0 over 210
                // ms, and re-checking at 0.7 animates to 1 over 90 ms.
                if (this.toggleAnimator.isRunning()) {
                    // Reverse from the current position, scaling the duration to the remaining distance
                    this.toggleAnimator.pause();
                    float floatValue = ((Float) this.toggleAnimator.getAnimatedValue()).floatValue();
                    if (checked) {
                        this.toggleAnimator.setFloatValues(floatValue, 1.0f);
                        floatValue = 1.0f - floatValue;
                    } else {
                        this.toggleAnimator.setFloatValues(floatValue, 0.0f);
                    }
                    this.toggleAnimator.setDuration((long) (floatValue * 300.0f));
                    // Stops the current run so that start below restarts with the new values and
                    // the scaled duration.
                    this.toggleAnimator.cancel();
                } else {
                    if (checked) {
                        this.toggleAnimator.setFloatValues(0.0f, 1.0f);
                    } else {
                        this.toggleAnimator.setFloatValues(1.0f, 0.0f);
                    }
                    this.toggleAnimator.setDuration(300L);
                }
                // Clearing first keeps exactly one update listener, however many times the switch
                // is toggled.
                this.toggleAnimator.removeAllUpdateListeners();
                this.toggleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float animatedProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                        WordsSwitch.this.trackPaint.setColor(ColorUtils.blendARGB(WordsSwitch.this.uncheckedColor, WordsSwitch.this.checkedColor, animatedProgress));
                        // setColor above also reset alpha, so the disabled dimming is applied
                        // again on every frame.
                        WordsSwitch.this.trackPaint.setAlpha(WordsSwitch.this.disabled ? 127 : 255);
                        WordsSwitch.this.progress = animatedProgress;
                        WordsSwitch.this.updateThumbPath();
                        WordsSwitch.this.invalidate();
                    }
                });
                this.toggleAnimator.start();
                return;
            }
            return;
        }
        // Snap path: sets the final colour and position at once.
        this.trackPaint.setColor(!checked ? this.uncheckedColor : this.checkedColor);
        float targetProgress = 0.0f;
        if (checked) {
            targetProgress = 1.0f;
        }
        this.progress = targetProgress;
        updateThumbPath();
        invalidate();
    }

    /**
     * Alpha 127 dims the track to about half, and setEnabled(false) stops clicks from toggling the
     * switch.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        this.trackPaint.setAlpha(disabled ? 127 : 255);
        setEnabled(!this.disabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Jumps the animator to its end so it no longer updates a detached view and the final
        // state is kept.
        this.toggleAnimator.end();
    }

    /**
     * The track is drawn before the thumb so the thumb sits on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(this.trackPath, this.trackPaint);
        canvas.drawPath(this.thumbPath, this.thumbPaint);
    }

    /**
     * Paths depend on the trackWidth and trackHeight set in onMeasure, so they are rebuilt after
     * every layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updatePaths();
        invalidate();
    }

    /**
     * Ignores the parent's specs and always requests exactly the track size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = this.switchSize;
        if (size == 0) {
            this.trackWidth = getContext().getResources().getDimensionPixelSize(Dimens.width28);
            this.trackHeight = getContext().getResources().getDimensionPixelSize(Dimens.height16);
        } else if (size == 1) {
            this.trackWidth = getContext().getResources().getDimensionPixelSize(Dimens.width20);
            this.trackHeight = getContext().getResources().getDimensionPixelSize(Dimens.height12);
        } else if (size == 2) {
            this.trackWidth = getContext().getResources().getDimensionPixelSize(Dimens.width13);
            this.trackHeight = getContext().getResources().getDimensionPixelSize(Dimens.height8);
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.trackWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.trackHeight, View.MeasureSpec.EXACTLY));
    }

    /**
     * Reads the old state before super changes it, so animateToggle can tell whether the state
     * really flipped.
     */
    @Override
    public void setChecked(boolean checked) {
        boolean isChecked = isChecked();
        super.setChecked(checked);
        if (this.initialized) {
            animateToggle(isChecked, checked, true);
        }
    }

    /**
     * Inflation constructor; it does the same setup as the others and passes the XML attributes to
     * initAttrs.
     */
    public WordsSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.trackPaint = new Paint(1);
        this.trackPath = new Path();
        this.thumbPaint = new Paint(1);
        this.thumbPath = new Path();
        this.toggleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        initAttrs(attributeSet);
    }

    /**
     * Same setup as the other constructors, with the default style attribute passed on to
     * CompoundButton.
     */
    public WordsSwitch(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.trackPaint = new Paint(1);
        this.trackPath = new Path();
        this.thumbPaint = new Paint(1);
        this.thumbPath = new Path();
        this.toggleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        initAttrs(attributeSet);
    }
}
