/*
 * Glide bitmap transformation that scales a bitmap to a view's measured width, crops it to a
 * centered circle and draws a colored ring around that circle. Both Paint objects are created once
 * per instance, and bitmapPaint is reused on each call with its shader replaced for the current
 * bitmap. Like RoundRectTransform, it holds the view weakly and returns null when the view is
 * gone, detached or not yet measured. Ring width, ring color and view width all go into the cache
 * key.
 */
package com.solvilix.biz.common.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundRingTransform extends BitmapTransformation {

    /**
     * Fixed prefix that sets this transformation's cache key apart from others.
     */
    private static final byte[] idBytes = "com.solvilix.biz.common.glide.RoundRingTransform".getBytes(com.bumptech.glide.load.Key.CHARSET);

    private final int ringWidth;
    private final Paint bitmapPaint;
    private final Paint ringPaint;
    private final WeakReference<View> viewRef;

    public RoundRingTransform(View view, int ringColor, int ringWidth) {
        this.ringWidth = ringWidth;

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        // The stroke width is in pixels, and Paint centers the stroke on the circle it draws.
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStyle(android.graphics.Paint.Style.STROKE);

        viewRef = new WeakReference<>(view);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        View view = this.viewRef.get();
        int width = view != null ? view.getMeasuredWidth() : 0;
        // The 12 bytes hold ring width, ring color and view width, each a 4-byte int, with width 0
        // once the view has been collected.
        messageDigest.update(ByteBuffer.allocate(12).putInt(ringWidth).putInt(ringPaint.getColor()).putInt(width).array());
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the output size comes from the view.
        return this.cropToRing(pool, toTransform);
    }

    private Bitmap cropToRing(BitmapPool pool, Bitmap source) {
        if (source != null && source.getWidth() > 0 && source.getHeight() > 0) {
            View view = this.viewRef.get();
            if (view != null && view.isAttachedToWindow()) {
                float viewWidth = (float)view.getMeasuredWidth();
                if (viewWidth <= 0.0F) {
                    return null;
                }
                // scale the source to the view's width, keeping its aspect ratio
                Matrix matrix = new Matrix();
                // Both axes use the width ratio, so the height keeps the source's aspect ratio.
                matrix.preScale(viewWidth / (float)source.getWidth(), viewWidth / (float)source.getWidth());
                Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                Bitmap result = pool.get(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
                if (result == null) {
                    result = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
                }

                Canvas canvas = new Canvas(result);
                BitmapShader shader = new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // Replaces the shader left from any earlier call, so each call paints its own
                // scaled bitmap.
                bitmapPaint.setShader(shader);
                // Integer halves are taken before the min: a 401x200 bitmap gives min(200, 100) =
                // 100.
                float radius = Math.min(scaled.getWidth() / 2, scaled.getHeight() / 2);
                float centerX = scaled.getWidth() / 2f;
                float centerY = scaled.getHeight() / 2f;
                // The image circle is inset by the full ring width; with radius 100 and ringWidth
                // 5 its radius is 95.
                canvas.drawCircle(centerX, centerY, radius  - ringWidth, bitmapPaint);
                // The stroke is centered at radius minus half the width, so with ringWidth 5 it
                // sits at 97.5 and spans 95 to 100. This covers exactly the band left outside the
                // image circle.
                canvas.drawCircle(centerX, centerY, radius  - ringWidth / 2f, ringPaint);
                return result;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
