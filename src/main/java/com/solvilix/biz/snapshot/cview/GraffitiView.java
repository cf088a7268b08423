/*
 * Lets the user draw freehand strokes over the image by painting line segments into an offscreen
 * bitmap, which is drawn on top of the image in each draw pass. Touch events only record segment
 * endpoints and request a redraw. onDraw paints the pending segment and moves its start to its
 * end, so successive moves join into one polyline. The bitmap is created on the first measure with
 * a nonzero size and replaced by clear, and a listener hears when a stroke starts and ends.
 */
package com.solvilix.biz.snapshot.cview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.res3.StyleableIds;

@SuppressLint("AppCompatCustomView")
public class GraffitiView extends ImageView {

    /**
     * Offscreen layer holding every stroke so far; it is drawn at the view's origin without
     * scaling, so strokes stay in view coordinates rather than image coordinates.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;

    private float startX = 0;
    private float endX = 0;
    private float startY = 0;
    private float endY = 0;

    private StrokeListener listener;
    // set after the bitmap is (re)created so the next draw pass paints nothing
    private boolean skipDraw = false;

    public GraffitiView(Context ctx) {
        this(ctx, null);
    }

    public GraffitiView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public GraffitiView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        initPaint(ctx, attrs, defStyle);
    }

    /**
     * Uses the current measured size, so it needs a finished measure with nonzero width and
     * height, which Bitmap.createBitmap requires. The old bitmap is recycled before it is
     * replaced.
     */
    private void initBitmap() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        canvas = new Canvas(bitmap);
        skipDraw = true;
    }

    private void initPaint(Context context, AttributeSet attrs, int defStyle) {
        // Defaults are a red, 10px, anti-aliased stroke; styled attributes, when present, override
        // width and colour, and the TypedArray is recycled in finally even if reading fails.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(10f);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(
                    attrs, StyleableIds.GraffitiView, defStyle, 0);
            try {
                paint.setStrokeWidth(
                        ta.getDimension(StyleableIds.GraffitiView_stroke_width, 10f));
                paint.setColor(
                        ta.getColor(StyleableIds.GraffitiView_pen_color, Color.RED));
            } finally {
                ta.recycle();
            }
        }
        this.setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void clear() {
        initBitmap();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: down at (10,10), then a move to (20,15), draws (10,10)-(20,15) and leaves the
        // start at (20,15). If several moves arrive before one draw, only the last point is
        // joined.
        if (!skipDraw && bitmap != null) {
            this.canvas.drawLine(startX, startY, endX, endY, paint);
            startX = endX;
            startY = endY;
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        skipDraw = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bitmap is made only once here, so later size changes keep the first bitmap until
        // clear is called.
        if (bitmap == null && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            initBitmap();
        }
    }

    /**
     * ACTION_DOWN only resets both endpoints, so nothing is painted until the first move; up
     * paints the last segment and then reports the stroke's end. Other actions, such as cancel, go
     * to ImageView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                endX = x;
                endY = y;
                if (listener != null) {
                    listener.onStrokeChanged(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                endX = x;
                endY = y;
                invalidate();
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onStrokeChanged(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void setCallback(StrokeListener listener) {
        this.listener = listener;
    }

    public interface StrokeListener {
        void onStrokeChanged(boolean drawing);
    }

}
