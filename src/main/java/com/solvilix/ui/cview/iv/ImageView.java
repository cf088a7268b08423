/*
 * An AppCompatImageView that hands drawing, measuring, size tracking and state saving to one
 * ShapeStyle chosen from the style attribute: 0 gives a circle with an optional border, 1 a
 * rounded rectangle, and any other value the plain style. The shaped styles turn the current
 * drawable into a bitmap, wrap it in a scaled BitmapShader and paint the shape with it. When no
 * bitmap can be made, or for the plain style, onDraw falls back to normal ImageView drawing.
 * RatioStyle, the base of the rounded and plain styles, sets the height from the width when a
 * positive ratio is set. Setters forward to the current style, and setters that style does not use
 * do nothing.
 */
package com.solvilix.ui.cview.iv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.ui.cview.annotations.Themeable;

import app.res3.StyleableIds;

import logging.FileLogger;

@Themeable
public class ImageView extends AppCompatImageView {
    /**
     * Assigned on every constructor path and replaced only by setNormalStyle; every overridden
     * view callback delegates to it.
     */
    private ShapeStyle strategy;

    public ImageView(Context context) {
        this(context, null);
    }

    public ImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Defaults used when no attribute overrides them: 10dp corners, style 2 (plain, since only
        // 0 and 1 are special), ratio -1, which turns off aspect fixing, no border, and an opaque
        // border color.
        int cornerRadius = dpToPx(10);
        int style = 2;
        float ratio = -1;
        int borderWidth = 0;
        int borderColor = 0xFFFFFFFF; // 白色

        // 不用xml属性
        if (attrs == null) {
            createStrategy(style, ratio, cornerRadius, borderWidth, borderColor);
            return;
        }

        // 用xml属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.cview_ImageView, defStyle, 0);
        // Each value is read only when present, so missing attributes keep the defaults above;
        // recycle sits in finally so the TypedArray is returned even if a read throws.
        try {
            int index = StyleableIds.cview_ImageView_cview_corner_radius;
            if (a.hasValue(index)) {
                cornerRadius = a.getDimensionPixelSize(index, cornerRadius);
            }
            index = StyleableIds.cview_ImageView_cview_style;
            if (a.hasValue(index)) {
                style = a.getInt(index, 1);
            }
            index = StyleableIds.cview_ImageView_cview_ratio;
            if (a.hasValue(index)) {
                ratio = a.getFloat(index, -1);
            }
            index = StyleableIds.cview_ImageView_cview_border_width;
            if (a.hasValue(index)) {
                borderWidth = a.getDimensionPixelSize(index, 0);
            }
            index = StyleableIds.cview_ImageView_cview_border_color;
            if (a.hasValue(index)) {
                borderColor = a.getColor(index, 0xFFFFFFFF);
            }
        } finally {
            a.recycle();
        }
        createStrategy(style, ratio, cornerRadius, borderWidth, borderColor);
    }

    /**
     * dp转px（像素）
     *
     * @param dp dp值
     * @return px值
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies by the display density and the cast truncates, e.g. 10dp at
        // density 2.75 gives 27.5, returned as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    private void createStrategy(int style, float ratio, int cornerRadius, int borderWidth,
                                int borderColor) {
        // Style 0 ignores ratio and corner radius, style 1 ignores the border settings, and every
        // other value, including the default 2, keeps only the ratio.
        if (style == 0) {
            strategy = new CircleStyle(borderWidth, borderColor);
        } else if (style == 1) {
            strategy = new RoundedStyle(ratio, cornerRadius);
        } else {
            strategy = new NormalStyle(ratio);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawImage returns false when the style cannot or does not draw, so the stock image
        // drawing runs instead; for a successful shaped draw super.onDraw is skipped entirely.
        if (!strategy.drawImage(canvas)) {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super so the style can read the measured size and replace it with one that
        // fits the ratio.
        strategy.applyMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A saved state is a Bundle holding the parent state under state_instance plus the style's
        // own keys; any other Parcelable goes straight to the parent.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            strategy.restoreState(bundle);
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        strategy.saveState(bundle);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size change feeds the style's geometry: the circle radius or the rounded-rectangle
        // bounds.
        strategy.updateSize(w, h, oldw, oldh);
    }

    public void setBorderColor(int borderColor) {
        strategy.applyBorderColor(borderColor);
    }

    public void setBorderWidth(int borderWidth) {
        strategy.applyBorderWidth(borderWidth);
    }

    public void setCornerRadius(int cornerRadius) {
        strategy.applyCornerRadius(cornerRadius);
    }

    /**
     * Replaces the style outright, dropping any border or corner settings; the new ratio applies
     * from the next measure pass.
     */
    public void setNormalStyle(float ratio) {
        strategy = new NormalStyle(ratio);
        invalidate();
    }

    public void setRatio(float ratio) {
        // Only the ratio-based styles act on this; the circle ignores it.
        strategy.applyRatio(ratio);
    }

    /*
     一个实习着形状策略的基类，是形状绘制的具体实现类
     */
    private abstract class ShapeStyle {
        /**
         * Paint cache tied to the drawable and view size it was built for; see createPaint.
         */
        private Paint cachedPaint;
        private Drawable lastDrawable;
        private int lastWidth, lastHeight;

        @Nullable
        private Bitmap drawableToBitmap(Drawable drawable) {
            // Starts a depth budget of 3; each step into a transition layer uses one, and below 0
            // conversion stops with a log line.
            return drawableToBitmapDepth(drawable, 3);
        }

        private Bitmap drawableToBitmapDepth(final Drawable drawable, int depth) {
            if (drawable == null) {
                return null;
            }

            if (depth < 0) {
                FileLogger.logMessage("BayImageView", "drawableToBitmap too deep");
                return null;
            }

            // Bitmap drawables hand back their own bitmap without rendering.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }

            if (drawable instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) drawable;
                // A solid color becomes a bitmap of the view's measured size filled with that
                // color, so this needs both measured sides above 0, as createBitmap rejects zero
                // sizes.
                Bitmap result = Bitmap.createBitmap(ImageView.this.getMeasuredWidth(),
                        ImageView.this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                result.eraseColor(colorDrawable.getColor());
                return result;
            }

            // Only the first BitmapDrawable layer is used and other layer types are skipped; any
            // failure while reading layers is logged and yields no bitmap.
            if (drawable instanceof TransitionDrawable) {
                try {
                    TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
                    final int num = transitionDrawable.getNumberOfLayers();
                    if (num < 0) {
                        return null;
                    }
                    for (int index = 0; index < num; ++index) {
                        Drawable child = transitionDrawable.getDrawable(index);
                        if (child instanceof BitmapDrawable) {
                            return drawableToBitmapDepth(child, depth - 1);
                        }
                    }
                    return null;
                } catch (Throwable t) {
                    FileLogger.logThrowable("BayImageView", t);
                    return null;
                }
            }

            final Bitmap result;
            // Any other drawable is rendered once at its intrinsic size; without a positive
            // intrinsic width and height it yields null, so the view draws normally.
            final int width = drawable.getIntrinsicWidth();
            final int height = drawable.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            } else {
                result = null;
            }
            return result;
        }

        private boolean isDrawableChanged(Drawable drawable) {
            // The same instance counts as unchanged, and so do two different ColorDrawables with
            // equal colors, so setting the same color again does not rebuild the bitmap and
            // shader.
            if (drawable == lastDrawable) {
                return false;
            }
            if (drawable instanceof ColorDrawable && lastDrawable instanceof ColorDrawable) {
                ColorDrawable d1 = (ColorDrawable) drawable;
                ColorDrawable d2 = (ColorDrawable) lastDrawable;
                if (d1.getColor() == d2.getColor()) {
                    return false;
                }
            }
            return true;
        }

        private Paint createPaint() {
            final Drawable drawable = ImageView.this.getDrawable();
            // The cached paint is reused while the drawable and the view size stay the same.
            if (!isDrawableChanged(drawable) && lastWidth == getWidth()
                    && lastHeight == getHeight()) {
                return cachedPaint;
            }

            final Bitmap bitmap = drawableToBitmap(drawable);
            // A null bitmap leaves the cache untouched, so the next draw tries again and this one
            // falls back to stock drawing.
            if (bitmap == null) {
                return null;
            }
            // The cache keys change only once a bitmap exists; the shader depends on the current
            // size, so a resize must rebuild it.
            this.lastDrawable = drawable;
            this.lastWidth = getWidth();
            this.lastHeight = getHeight();

            cachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            cachedPaint.setShader(createShader(bitmap));
            return cachedPaint;
        }

        /**
         * Returns false when no paint could be built, which makes onDraw use the stock drawing.
         */
        public boolean drawImage(Canvas canvas) {
            final Paint paint = createPaint();
            if (paint == null) {
                return false;
            }
            drawShape(canvas, paint);
            return true;
        }

        //生成实现形状的BitmapShader或者其他可以设置给paint的shader
        @Nullable
        protected abstract BitmapShader createShader(Bitmap bitmap);
        //使用paint调用canvas的API绘制出图片的形状
        protected abstract void drawShape(Canvas canvas, Paint paint);
        //衡量视图的横竖的
        public abstract void applyMeasure(final int widthMeasureSpec, final int heightMeasureSpec);

        /**
         * Called from onSizeChanged with the full view size; subclasses subtract the padding
         * themselves.
         */
        public abstract void updateSize(final int width, final int height, final int oldw, final int oldh);

        /**
         * Reads and writes the style's keys in the same Bundle that carries the parent view state.
         */
        public abstract void restoreState(final Bundle bundle);

        public abstract void saveState(final Bundle bundle);

        public abstract void applyRatio(final float ratio);

        public abstract void applyCornerRadius(final int cornerRadius);

        public abstract void applyBorderColor(final int borderColor);

        public abstract void applyBorderWidth(final int borderWidth);
    }

    /**
     * A circle inscribed in the padded content area, with an optional stroke drawn along its edge.
     */
    private class CircleStyle extends ShapeStyle {
        //半径
        private int radius;
        //边框宽度和颜色
        private int borderWidth, borderColor;
        //线条样式
        private Paint strokePaint;

        public CircleStyle(int borderWidth, int borderColor) {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        public void applyMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        }

        @Override
        protected BitmapShader createShader(Bitmap bitmap) {
            if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                return null;
            }
            final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // Center crop: the shorter bitmap side is scaled to the circle's diameter and the
            // result is centered in content coordinates, matching the padding shift in drawShape.
            // For example, a 200x100 bitmap with radius 50 scales by 1.0 and shifts by
            // (contentWidth - 200) / 2 horizontally.
            int minBitmapSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float scale = radius * 2f / minBitmapSize;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(
                    (getWidth() - getPaddingLeft() - getPaddingRight() - bitmap.getWidth() * scale) / 2f,
                    (getHeight() - getPaddingTop() - getPaddingBottom() - bitmap.getHeight() * scale) / 2f);
            shader.setLocalMatrix(matrix);
            return shader;
        }

        @Override
        protected void drawShape(Canvas canvas, Paint paint) {
            final int paddingLeft = getPaddingLeft(), paddingTop = getPaddingTop();
            // The canvas is shifted by the left and top padding only when either is nonzero, so
            // the coordinates below are relative to the content area; save and restore undo the
            // shift.
            final boolean needTrans = paddingLeft != 0 || paddingTop != 0;
            if (needTrans) {
                canvas.save();
                canvas.translate(paddingLeft, paddingTop);
            }

            float centerX = (getWidth() - paddingLeft - getPaddingRight()) / 2f;
            float centerY = (getHeight() - paddingTop - getPaddingBottom()) / 2f;

            // With a border, the fill radius shrinks by half the stroke width, truncated, so the
            // stroke centered on that edge reaches about the full radius, e.g. radius 50 and
            // border 5 give 47 (from 47.5).
            float drawR = radius;
            if (borderWidth > 0) {
                drawR = (int) (radius - borderWidth / 2f);
            }
            canvas.drawCircle(centerX, centerY, drawR, paint);
            if (borderWidth > 0) {
                // The stroke paint is created once and gets the current color and width on each
                // draw, so the border setters take effect on the next redraw.
                if (strokePaint == null) {
                    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    strokePaint.setStyle(Paint.Style.STROKE);
                }
                strokePaint.setColor(borderColor);
                strokePaint.setStrokeWidth(borderWidth);
                canvas.drawCircle(centerX, centerY, drawR, strokePaint);
            }
            if (needTrans) {
                canvas.restore();
            }
        }

        @Override
        public void updateSize(int width, int height, int oldw, int oldh) {
            // The radius is half the smaller content side, by integer division, e.g. a 300x200
            // view with 10px padding on every side gives min(280, 180) / 2 = 90.
            radius = (Math.min(width - getPaddingLeft() - getPaddingRight(),
                    height - getPaddingTop() - getPaddingBottom())) / 2;
        }

        @Override
        public void restoreState(Bundle bundle) {
            // Uses the key bay_iv_radius, which gives 0 when absent.
            radius = bundle.getInt("bay_iv_radius");
        }

        @Override
        public void saveState(Bundle bundle) {
            bundle.putInt("bay_iv_radius", radius);
        }

        @Override
        public void applyRatio(float ratio) {
        }

        @Override
        public void applyCornerRadius(int cornerRadius) {
        }

        @Override
        public void applyBorderColor(int borderColor) {
            // Only a redraw is needed: the border uses strokePaint, not the cached fill paint.
            this.borderColor = borderColor;
            ImageView.this.invalidate();
        }

        @Override
        public void applyBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
            ImageView.this.invalidate();
        }
    }

    /**
     * Keeps ratio-based measuring but never draws itself, so the stock ImageView drawing always
     * runs.
     */
    private class NormalStyle extends RatioStyle {
        public NormalStyle(float ratio) {
            super(ratio);
        }

        @Override
        public boolean drawImage(Canvas canvas) {
            return false;
        }
    }

    /**
     * A rounded rectangle covering the content area, filled with the bitmap scaled to cover it.
     */
    private class RoundedStyle extends RatioStyle {
        private RectF bounds;
        private int cornerRadius;

        public RoundedStyle(float ratio, int cornerRadius) {
            super(ratio);
            this.cornerRadius = cornerRadius;
        }

        @Override
        protected BitmapShader createShader(Bitmap bitmap) {
            if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                return null;
            }
            final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // bounds comes from updateSize. The larger scale factor covers the whole rectangle,
            // and with no translation the overflow is cropped on the right or bottom, e.g. a
            // 100x50 bitmap in 200x200 bounds scales by max(2, 4) = 4.
            float boundW = bounds.width();
            float boundH = bounds.height();
            float scale = Math.max(boundW / bitmap.getWidth(), boundH / bitmap.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
            return shader;
        }

        @Override
        protected void drawShape(Canvas canvas, Paint paint) {
            final int paddingLeft = getPaddingLeft(), paddingTop = getPaddingTop();
            final boolean needTrans = paddingLeft != 0 || paddingTop != 0;
            if (needTrans) {
                canvas.save();
                canvas.translate(paddingLeft, paddingTop);
            }
            // The same corner radius, in pixels, is used for both the x and y radii.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            if (needTrans) {
                canvas.restore();
            }
        }

        @Override
        public void updateSize(int width, int height, int oldw, int oldh) {
            // Bounds start at 0,0 because drawShape already translates by the left and top
            // padding.
            bounds = new RectF(0, 0, width - getPaddingRight() - getPaddingLeft(),
                    height - getPaddingBottom() - getPaddingTop());
        }

        @Override
        public void restoreState(Bundle bundle) {
            // The ratio goes through RatioStyle, and the corner radius uses its own key.
            super.restoreState(bundle);
            cornerRadius = bundle.getInt("corner_radius");
        }

        @Override
        public void saveState(Bundle bundle) {
            super.saveState(bundle);
            bundle.putInt("corner_radius", cornerRadius);
        }

        @Override
        public void applyCornerRadius(int cornerRadius) {
            // Only a redraw is needed, since the cached paint's shader does not depend on the
            // radius.
            this.cornerRadius = cornerRadius;
            ImageView.this.invalidate();
        }
    }

    /**
     * Base for the styles whose height follows the width by a ratio; by itself it builds no shader
     * and draws no shape.
     */
    private class RatioStyle extends ShapeStyle {
        protected float ratio;

        public RatioStyle(float ratio) {
            this.ratio = ratio;
        }

        @Override
        protected BitmapShader createShader(Bitmap bitmap) {
            return null;
        }

        @Override
        protected void drawShape(Canvas canvas, Paint paint) {
        }

        @Override
        public void applyMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A ratio of 0 or below, such as the default -1, leaves the measured size unchanged.
            if (ratio <= 0) {
                return;
            }

            final int width = ImageView.this.getMeasuredWidth();
            final int height = ImageView.this.getMeasuredHeight();
            // Width takes priority: height = width × ratio, rounded half up, e.g. width 301 and
            // ratio 0.5 give 151. Only when the measured width is 0 is the width derived from the
            // height, as height ÷ ratio rounded the same way.
            if (width > 0) {
                int h = (int) (width * ratio + 0.5f);
                ImageView.this.setMeasuredDimension(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else if (height > 0) {
                int w = (int) (height / ratio + 0.5f);
                ImageView.this.setMeasuredDimension(
                        MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }

        @Override
        public void updateSize(int width, int height, int oldw, int oldh) {
        }

        @Override
        public void restoreState(Bundle bundle) {
            // A missing key restores ratio 1, not the constructor default of -1.
            ratio = bundle.getFloat("bay_iv_ratio", 1);
        }

        @Override
        public void saveState(Bundle bundle) {
            bundle.putFloat("bay_iv_ratio", ratio);
        }

        @Override
        public void applyRatio(float ratio) {
            // A layout pass rather than a redraw is requested, because the ratio changes the
            // measured size.
            this.ratio = ratio;
            ImageView.this.requestLayout();
        }

        @Override
        public void applyCornerRadius(int cornerRadius) {
        }

        @Override
        public void applyBorderColor(int borderColor) {
        }

        @Override
        public void applyBorderWidth(int borderWidth) {
        }
    }
}
