/*
 * Draws a ring-shaped progress bar: a background arc over the full configured sweep, and on top of
 * it a progress arc covering part of that sweep. The constructor reads the styled attributes and
 * builds both paints. onMeasure makes the view square, fits the arc rectangle inside it and picks
 * either a sweep gradient or a solid color for the progress paint. animateProgress stores the old
 * and new values and starts SweepAnimation. Each animation frame recomputes progressSweepAngle,
 * notifies the optional listener and text view, and requests a redraw that onDraw paints.
 */
package com.solvilix.biz.web.cview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import app.res3.StyleableIds;

/**
 * 圆形进度条
 */
public class CircleBarView extends View {

    private Paint bgPaint;
    private Paint progressPaint;

    private RectF arcRect;

    // 进度条渐变色设定
    private int progressColor;
    private int progressStartColor;
    private int progressEndColor;

    // 背景圆弧设定
    private int bgColor;

    // 圆弧起始角和可活动角度
    private float startAngle;
    private float sweepAngle;

    // 圆弧宽度
    private float barWidth;

    // 默认圆弧尺寸
    private int defaultSize;

    // 进度圆弧扫过的角度
    private float progressSweepAngle;

    private float progressNum;
    private float lastProgressNum;

    // 进度最大数值
    private float maxNum;

    // 改变进度的动画
    private SweepAnimation sweepAnimation;
    private OnAnimationListener onAnimationListener;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        @SuppressLint("Recycle")
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircleBarView);
        progressColor = a.getColor(StyleableIds.CircleBarView_progress_color, Color.GREEN);
        // A value of -1 means the color was not set, and onMeasure builds a gradient only when
        // both gradient colors differ from -1. Color.WHITE is also -1, so an explicit white counts
        // as unset.
        progressStartColor = a.getColor(StyleableIds.CircleBarView_progress_start_color, -1);
        progressEndColor = a.getColor(StyleableIds.CircleBarView_progress_end_color, -1);
        bgColor = a.getColor(StyleableIds.CircleBarView_bg_color, Color.GRAY);
        startAngle = a.getFloat(StyleableIds.CircleBarView_start_angle, 0f);
        sweepAngle = a.getFloat(StyleableIds.CircleBarView_sweep_angle, 360f);
        // The width is copied into both paints' stroke widths below and also sets how far the arc
        // rectangle is inset in onMeasure.
        barWidth = a.getDimension(StyleableIds.CircleBarView_bar_width, 10f);
        a.recycle();

        progressNum = 0;
        lastProgressNum = 0;
        // maxNum is the divisor when progress is turned into an angle, so setMaxNum(0) makes the
        // float result infinite or NaN.
        maxNum = 100;
        defaultSize = 100;

        arcRect = new RectF();

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(barWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(barWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        sweepAnimation = new SweepAnimation();
    }

    /**
     * EXACTLY uses the parent's size, AT_MOST caps the default at the parent's limit, and
     * UNSPECIFIED uses the default. For example, AT_MOST 80 with a default of 100 gives 80.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int size;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(defaultSize, specSize);
                break;
            default:
                size = defaultSize;
        }

        return size;
    }

    /**
     * Zeroing lastProgressNum as well means the next animateProgress call animates from 0.
     */
    public void reset() {
        progressNum = 0;
        lastProgressNum = 0;
        progressSweepAngle = 0;
        invalidate();
    }

    /**
     * 根据进度数据，播放动画
     *
     * @param progressNum 进度数据。
     * @param duration    动画长度
     */
    public void animateProgress(float progressNum, int duration) {
        // The previous target becomes the start point, so a call made mid-animation restarts from
        // the last target, not from the angle currently drawn.
        this.lastProgressNum = this.progressNum;
        this.progressNum = progressNum;
        sweepAnimation.setDuration(duration);
        this.startAnimation(sweepAnimation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background goes first so the progress arc, with the same rectangle and start angle,
        // paints over it.
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, bgPaint);
        canvas.drawArc(arcRect, startAngle, progressSweepAngle, false, progressPaint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureSize(defaultSize, widthMeasureSpec);
        int height = measureSize(defaultSize, heightMeasureSpec);

        // Taking the smaller side keeps the view square, so the arcs stay circular.
        int realSize = Math.min(width, height);

        setMeasuredDimension(realSize, realSize);

        // The rectangle is inset by half the stroke so the stroke stays inside the view. With
        // realSize 100 and barWidth 10 it is (5,5,95,95). Below twice the bar width the rectangle
        // keeps its previous bounds, which start empty.
        if (realSize >= (barWidth * 2)) {
            arcRect.set(barWidth / 2, barWidth / 2, realSize - barWidth / 2, realSize - barWidth / 2);
        }

        // The shader is built only on the first measure that finds none, so the gradient center
        // comes from that measure's size.
        if (progressPaint.getShader() == null) {
            if (progressStartColor != -1 && progressEndColor != -1) {
                // Ending on the start color makes the gradient wrap back to where it began at 360
                // degrees, with no hard seam. A SweepGradient starts at angle 0 whatever
                // startAngle is.
                int[] colors = new int[3];
                colors[0] = progressStartColor;
                colors[1] = progressEndColor;
                colors[2] = progressStartColor;

                SweepGradient sweepGradient = new SweepGradient(realSize / 2, realSize / 2, colors, null);
                progressPaint.setShader(sweepGradient);
            } else {
                progressPaint.setColor(progressColor);
            }
        }
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        this.onAnimationListener = onAnimationListener;
    }

    /**
     * The text view is updated on each frame only while an OnAnimationListener is also set.
     */
    private TextView textView;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Hooks called on every animation frame: one adjusts the progress paint, the other supplies
     * the text for the attached text view.
     */
    public interface OnAnimationListener {

        /**
         * 动画每帧执行后，更新画笔。
         *
         * @param paint   画笔
         * @param percent 进度数据百分比 0~1
         * @param current 进度值
         * @param max     最大值
         */
        void updatePaint(Paint paint, float percent, float current, float max);

        /**
         * @param percent 进度数据百分比 0~1
         * @param current 进度值
         * @param max     最大值
         * @return 最终显示的字符串
         */
        String formatText(float percent, float current, float max);
    }

    /**
     * Interpolates the drawn progress angle from lastProgressNum to progressNum over the
     * animation's duration.
     */
    public class SweepAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            Log.d("anim", "interpolatedTime = " + interpolatedTime);

            // This equals sweepAngle * (last + t * (new - last)) / maxNum. With sweep 360, max
            // 100, last 20, new 70 and t 0.5, that is 360 * 45 / 100 = 162 degrees.
            progressSweepAngle = sweepAngle
                    * interpolatedTime
                    * (progressNum - lastProgressNum)
                    / maxNum
                    + lastProgressNum * sweepAngle / maxNum;

            Log.d("anim", "progressSweepAngle = " + progressSweepAngle);
            Log.d("anim", "progressNum = " + progressNum);
            Log.d("anim", "maxNum = " + maxNum);
            Log.d("anim", "sweepAngle = " + sweepAngle);

            if (onAnimationListener != null) {
                // The percent passed to both callbacks is the interpolated animation time, and
                // current is the target value, not the value drawn in this frame.
                if (textView != null)
                    textView.setText(onAnimationListener.formatText(interpolatedTime, progressNum, maxNum));
                onAnimationListener.updatePaint(progressPaint, interpolatedTime, progressNum, maxNum);
            }
            // postInvalidate queues onDraw with the new angle and may be called from a non-UI
            // thread.
            postInvalidate();
        }
    }
}
