/*
 * Glide bitmap transformation that scales a bitmap to a view's measured width and draws it into a
 * new bitmap with rounded corners of a fixed radius. The view is held only through a weak
 * reference. The transform returns null when the view is gone, detached or not yet measured. The
 * view width goes into the cache key, so the same image shown in views of different widths is
 * cached separately.
 */
package com.solvilix.biz.common.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundRectTransform extends BitmapTransformation {

    /**
     * Fixed prefix that sets this transformation's cache key apart from others.
     */
    private static final byte[] idBytes = "com.solvilix.biz.common.glide.RoundRectTransform".getBytes(com.bumptech.glide.load.Key.CHARSET);

    private final float radius;
    private final WeakReference<View> viewRef;

    public RoundRectTransform(View view, float radius) {
        this.radius = radius;

        this.viewRef = new WeakReference<View>(view);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        View view = this.viewRef.get();
        // Uses 0 when the view has already been collected.
        int width = view != null ? view.getMeasuredWidth() : 0;
        // The 8 bytes hold the 4-byte float radius followed by the 4-byte int width.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(this.radius).putInt(width).array());
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the output size comes from the view.
        return this.cropToRoundRect(pool, toTransform);
    }

    private Bitmap cropToRoundRect(BitmapPool pool, Bitmap source) {
        if (source != null && source.getWidth() > 0 && source.getHeight() > 0) {
            View view = this.viewRef.get();
            if (view != null && view.isAttachedToWindow()) {
                float viewWidth = (float)view.getMeasuredWidth();
                if (viewWidth <= 0.0F) {
                    return null;
                }
                // scale the source to the view's width, keeping its aspect ratio
                Matrix matrix = new Matrix();
                // Both axes use the width ratio: a 200x100 source in a 400-pixel-wide view scales
                // by 2 to 400x200.
                matrix.preScale(viewWidth / (float)source.getWidth(), viewWidth / (float)source.getWidth());
                Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                // A reusable bitmap from Glide's pool is tried first, falling back to a new one of
                // the same size.
                Bitmap result = pool.get(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
                if (result == null) {
                    result = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
                }

                Canvas canvas = new Canvas(result);
                Paint paint = new Paint();
                BitmapShader shader = new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                paint.setAntiAlias(true);
                RectF rect = new RectF(0.0F, 0.0F, (float)scaled.getWidth(), (float)scaled.getHeight());
                // Only the rounded area is painted, filled from the scaled image through the
                // shader; for a 400x200 bitmap the rect runs from 0,0 to 400,200 with each corner
                // rounded by the given radius.
                canvas.drawRoundRect(rect, this.radius, this.radius, paint);
                return result;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
