/*
 * Draws a row of play-count dots, with the first progress dots in the active colour and the rest
 * in a faded colour. When the total exceeds seven, a single unlimited icon replaces the dots, and
 * a total of one or less draws nothing. The setters store the state and invalidate so onDraw
 * repaints; setTotalCount should come before setProgress because the progress clamp uses the
 * current total.
 */
package com.solvilix.biz.listen.learning.extensive.practice.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import commonres.ColorRes;
import commonres.DimenRes;

import listenres.ListenColorRes;
import listenres.ListenDrawableRes;

public class ProgressIndicator extends View {
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half of a width dimension, so one dot is as wide as that dimension.
     */
    private final float circleRadius = getResources().getDimension(DimenRes.width3) / 2;
    private final float dotSpacing = getResources().getDimension(DimenRes.padding5) / 2;
    /**
     * Decoded once per instance and reused on every draw instead of being loaded in onDraw.
     */
    private final Bitmap unlimitedBitmap = BitmapFactory.decodeResource(getResources(), ListenDrawableRes.biz_listen_learning_icon_listen_practice_play_times_unlimited);
    private int totalCount = 1;
    private int progress = 0;

    public ProgressIndicator(Context context) {
        this(context, null);
    }

    public ProgressIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColors();
    }

    private void initColors() {
        activePaint.setColor(ContextCompat.getColor(getContext(), ColorRes.color_28bea0));
        inactivePaint.setColor(ContextCompat.getColor(getContext(), ListenColorRes.biz_listen_learning_color_3328bea0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division centres dots and icon vertically; an odd height rounds the centre down.
        int y = getHeight() / 2;
        if (this.totalCount <= 1) {
            return;
        }

        // more than 7 plays is shown as the "unlimited" icon instead of dots
        if (this.totalCount > 7) {
            // Drawn at the left edge with its centre on y, using integer halves.
            int bitmapHeight = unlimitedBitmap.getHeight();
            canvas.drawBitmap(unlimitedBitmap, 0, y - bitmapHeight / 2, activePaint);
        } else {
            for (int i = 0; i < this.totalCount; i++) {
                // Together with the next line this puts centres at r + i*(3r + s); with radius 2
                // and spacing 3, centres fall at 2, 11 and 20, so the first dot touches the left
                // edge.
                float x = i * 2 * circleRadius + i * dotSpacing;
                x += ((i + 1) * circleRadius);
                // Dots with index below progress are active; progress 0 or less leaves every dot
                // inactive.
                if (i < progress) {
                    canvas.drawCircle(x, y, circleRadius, activePaint);
                } else {
                    canvas.drawCircle(x, y, circleRadius, inactivePaint);
                }
            }
        }
    }

    public void setProgress(int progress) {
        // Clamped only from above, so a value larger than the total fills every dot; a later
        // setTotalCount does not re-clamp it.
        this.progress = Math.min(progress, totalCount);
        invalidate();
    }

    /**
     * Values of one or less hide the indicator, and values above seven switch it to the icon.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        invalidate();
    }
}
