package com.solvilix.tools.media.widget.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import resources.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A {@link FrameLayout} that resizes itself to match a specified aspect ratio.
 */
public final class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Resize modes for {@link AspectRatioFrameLayout}.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResizeMode {
    }

    /**
     * 1 fixes the width, 2 fixes the height, 3 fills, and any other value shrinks one side.
     */
    private @ResizeMode
    int resizeMode = 0;

    /**
     * Width over height. A value of zero or below means unset and keeps the measured size.
     */
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.tools_media_AspectRatioFrameLayout, 0, 0);
            try {
                resizeMode = a.getInt(R.styleable.tools_media_AspectRatioFrameLayout_tools_media_resize_mode, 0);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures once to get the available size, then measures again with exact specs if the
        // ratio differs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (resizeMode == 3 || aspectRatio <= 0) {
            // Fill mode, or aspect ratio not set.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // The relative mismatch. For example, a target of 16/9 ≈ 1.778 in a 1.5 view gives about
        // 0.185, so the height is reduced.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        // Within 1% the measured size is kept.
        if (Math.abs(aspectDeformation) <= 0.01f) {
            // We're within the allowed tolerance.
            return;
        }

        switch (resizeMode) {
            case 1:
                // Fixed width
                height = (int) (width / aspectRatio);
                break;
            case 2:
                // Fixed height
                width = (int) (height * aspectRatio);
                break;
            default:
                // Either the width or height needs to be decreased to obtain the desired aspect ratio.
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
        }

        // Exact specs force the children to the computed size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Set the aspect ratio that this {@link AspectRatioFrameLayout} should satisfy.
     *
     * @param aspectRatio The width to height ratio.
     */
    public void setAspectRatio(float aspectRatio) {
        // Only a changed value triggers a new layout pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    /**
     * Sets the resize mode.
     *
     * @param resizeMode The resize mode.
     */
    public void setResizeMode(@ResizeMode int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }
}
