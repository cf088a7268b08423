/*
 * Draws its children first and then, until revealed, an offscreen cover bitmap the size of the
 * view on top. Finger moves draw a path into that bitmap with a clearing paint, punching
 * transparent strokes through which the content shows. reveal() only stops drawing the cover,
 * while cover() repaints it solid.
 */
package com.solvilix.biz.listen.learning.extensive.practice.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The scratch practice's card: its content (the sentence) lies under a grey cover that the
 * learner rubs away with a finger; reveal() clears the whole cover, cover() puts it back.
 */
public class ScratchView extends FrameLayout {

    private final Paint coverPaint = new Paint();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap coverBitmap;
    private Canvas coverCanvas;
    private boolean revealed;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        coverPaint.setColor(Color.parseColor("#D8D8D8"));
        // CLEAR mode makes every pixel under a stroke transparent in the cover bitmap.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(60f);
    }

    public boolean isRevealed() {
        return revealed;
    }

    public void reveal() {
        revealed = true;
        invalidate();
    }

    public void cover() {
        revealed = false;
        if (coverCanvas != null) {
            coverCanvas.drawColor(coverPaint.getColor());
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new full cover is made on each size change, so rubbing done before a resize is lost; a
        // zero width or height keeps the old bitmap.
        if (w > 0 && h > 0) {
            coverBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(coverBitmap);
            coverCanvas.drawColor(coverPaint.getColor());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the cover lies on top.
        if (!revealed && coverBitmap != null) {
            canvas.drawBitmap(coverBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once revealed, or before the first size change, touches get normal handling.
        if (revealed || coverCanvas == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                // The whole path is redrawn on each move; clearing pixels that are already clear
                // changes nothing.
                coverCanvas.drawPath(path, erasePaint);
                invalidate();
                break;
            default:
                break;
        }
        // Consuming the down event keeps the move events coming.
        return true;
    }
}
