/*
 * Gives an image a light circular background shape and relays the view's own animation start and
 * end to one AnimationListener. initView runs from every constructor and picks a background style
 * through isOvalMode. One style is an OvalShape lifted by elevation. The other is a
 * CircleShadowShape drawn with its own radial shadow, plus padding, and onMeasure then enlarges
 * the view by twice the shadow radius. setBackgroundColor is rerouted to recolour that shape's
 * paint, so the background drawable object itself stays in place.
 */
package com.solvilix.ui.cview.rv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

/**
 * Image view with a circular background that forwards its animation
 * callbacks to an optional listener.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Single slot: setAnimationListener replaces the previous listener, and null stops forwarding.
     */
    private Animation.AnimationListener animationListener;
    private int shadowRadius;

    public CircleImageView(Context context) {
        super(context);
        initView();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns a constant true, so initView takes the OvalShape-with-elevation branch and onMeasure
     * keeps the size from the superclass.
     */
    private boolean isOvalMode() {
        return true;
    }

    private void initView() {
        // Sizes are in dp scaled by density; at density 3 the diameter is 20*3*2 = 120 px and the
        // shadow radius (int)(3.5*3) = 10 px.
        final float density = getContext().getResources().getDisplayMetrics().density;
        final int diameter = (int) (20 * density * 2);
        final int shadowYOffset = (int) (1.75f * density);
        final int shadowXOffset = (int) (0.0f * density);

        shadowRadius = (int) (3.5f * density);
        ShapeDrawable circle;
        if (isOvalMode()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4f * density);
        } else {
            OvalShape oval = new CircleShadowShape(shadowRadius,
                    diameter);
            circle = new ShapeDrawable(oval);
            // 1 is View.LAYER_TYPE_SOFTWARE, which lets the shape paint's shadow layer be
            // rendered.
            ViewCompat.setLayerType(this, 1, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset,
                    0x1E000000);
            final int padding = shadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }
        circle.getPaint().setColor(0xFFFAFAFA);
        // setBackgroundColor and setBackgroundColorRes below only work while the background stays
        // this ShapeDrawable.
        setBackgroundDrawable(circle);
    }

    /**
     * Called after super, so the listener runs once the view has finished its own handling. The
     * view's current Animation is passed along.
     */
    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isOvalMode()) {
            // Shadow style only: both sides grow by the shadow band, e.g. a 120 px image with a 10
            // px shadow radius measures 140 px.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight()
                    + shadowRadius * 2);
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    /**
     * 这个函数会变更背景颜色，仅绘制背景，图片在变更颜色不改变
     *
     * @param color 背景颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        // super is never called, so the background drawable is never replaced. If the background
        // has been changed to something other than a ShapeDrawable, the call does nothing.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    /**
     * 这个函数会变更背景颜色，仅绘制背景，图片在变更颜色不改变
     */
    public void setBackgroundColorRes(int resid) {
        // Resolves the colour resource and routes it through setBackgroundColor, so the same
        // ShapeDrawable-only rule applies.
        setBackgroundColor(getContext().getResources().getColor(resid));
    }

    /**
     * Oval shape that paints its own shadow disc under the filled circle, using a radial gradient
     * centred at half the diameter.
     */
    private class CircleShadowShape extends OvalShape {
        private RadialGradient shadowGradient;
        private Paint shadowPaint;
        private int diameter;

        public CircleShadowShape(int shadowRadius, int circleDiameter) {
            shadowPaint = new Paint();
            // Writes the outer view's shadowRadius field, which onMeasure and draw also read.
            CircleImageView.this.shadowRadius = shadowRadius;
            diameter = circleDiameter;
            shadowGradient = new RadialGradient(diameter / 2, diameter / 2,
                    shadowRadius, new int[] {
                    0x3D000000, 0
            }, null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(shadowGradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Both circles are centred on the view, not on the shape bounds. The shadow circle is
            // drawn first with the larger radius, diameter/2 + shadowRadius, so the fill covers
            // all but an outer ring.
            final int viewWidth = CircleImageView.this.getWidth();
            final int viewHeight = CircleImageView.this.getHeight();
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2 + shadowRadius),
                    shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2), paint);
        }

    }
}
