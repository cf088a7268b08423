/*
 * Draws a progress bar of rounded rectangles, with a pin bitmap standing above the end of the
 * filled part. Sizes, colors and the pin are loaded once in the constructor. onDraw turns
 * currentProcess / totalProcess into the width of the filled part and centers the pin on its right
 * end. The bar is inset by half a pin width on each side so the pin stays in view at 0 and at
 * full, and onMeasure reserves the pin height above the bar. animateProgress fills from 0 to a
 * value over three seconds.
 */
package com.solvilix.biz.listen.grammy.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.res.ColorResources;
import app.res.DrawableIds;
import common.CommonColors;
import common.CommonDimens;

public class GrammyCheckInProcessBar extends View {
    private Context context;
    private Paint bgPaint;
    private float bgRadius;
    private RectF bgRect;
    private Paint progressPaint;
    private float progressRadius;
    private RectF progressRect;
    private float margin;
    private float barHeight;
    private Bitmap pinBitmap;
    private Paint pinPaint;
    /**
     * Counted out of totalProcess, which defaults to 60. It isn't clamped, so callers keep it
     * within 0 to the total.
     */
    private float currentProcess = 0;
    private float totalProcess = 60;
    /**
     * Recomputed on each draw; for example, 30 of 60 gives 0.5.
     */
    private float progressRatio = 0;

    public GrammyCheckInProcessBar(Context context) {
        this(context, null);
    }

    public GrammyCheckInProcessBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrammyCheckInProcessBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        barHeight = context.getResources().getDimension(CommonDimens.height2);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(ContextCompat.getColor(context, CommonColors.color_f0f0f0));
        bgPaint.setStyle(Paint.Style.FILL);
        bgRadius = context.getResources().getDimension(CommonDimens.width3);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(ContextCompat.getColor(context, ColorResources.color_edca97));
        progressPaint.setStyle(Paint.Style.FILL);
        progressRadius = context.getResources().getDimension(CommonDimens.width1);
        margin = context.getResources().getDimension(CommonDimens.margin2);
        pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        pinBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.icon_grammy_train_check_in_pin);
    }

    public void animateProgress(int progress) {
        // Always starts from 0, whatever is shown now. The "mCurrentProcess" name makes the
        // animator call setMCurrentProcess by reflection; no getter is needed since the start
        // value is given.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "mCurrentProcess", 0, progress);
        animator.setDuration(3000);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An inset of half a pin width on each side lets the pin's center reach both ends. The
        // bar's top sits below the pin: the margin, floored, plus the pin height.
        float left = pinBitmap.getWidth() / 2;
        float right = getMeasuredWidth() - pinBitmap.getWidth() / 2;
        float top = ((int) Math.floor(margin)) + pinBitmap.getHeight();
        float bottom = ((int) Math.floor(margin + barHeight)) + pinBitmap.getHeight();

        // Rects are reused across draws rather than allocated on each frame.
        if (bgRect == null) {
            bgRect = new RectF(left, top, right, bottom);
        } else {
            bgRect.set(left, top, right, bottom);
        }
        canvas.drawRoundRect(bgRect, bgRadius, bgRadius, bgPaint);

        progressRatio = currentProcess / totalProcess;
        // For example, left 10, right 210 and ratio 0.5 give a progressRight of 110.
        float progressRight = left + progressRatio * (right - left);

        if (progressRect == null) {
            progressRect = new RectF(left, top, progressRight, bottom);
        } else {
            progressRect.set(left, top, progressRight, bottom);
        }
        canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint);
        // The pin is drawn from the top of the view, with its center on progressRight.
        canvas.drawBitmap(pinBitmap, progressRight - pinBitmap.getWidth() / 2, 0, pinPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth;
        int finalHeight;

        // When the width is unspecified, one pin width is added for the two half-pin insets.
        finalWidth = widthMode == MeasureSpec.UNSPECIFIED ? widthSize + pinBitmap.getWidth() : widthSize;
        // Unless the height is exact, it is the margin plus the bar rounded up, plus the pin
        // height, the same space onDraw uses.
        finalHeight = heightMode == MeasureSpec.EXACTLY ? heightSize :
                (int) Math.ceil(margin + barHeight) + pinBitmap.getHeight();
        setMeasuredDimension(finalWidth, finalHeight);
    }

    public void setMCurrentProcess(float process) {
        this.currentProcess = process;
        invalidate();
    }

    /**
     * Redraws at once with the new ratio.
     */
    public void setTotalProcess(float total) {
        this.totalProcess = total;
        invalidate();
    }
}
