/*
 * Narrows the area an ImageView draws its image in by padding it, once the width it is offered
 * passes a maximum. The maximum comes from the maxContentWidth attribute or from setMaxWidth. On
 * each measure pass the excess width is split into equal extra left and right padding on top of
 * the XML padding. That padding is dropped again when the width fits.
 */
package com.solvilix.ui.cview.max.contentwidth;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.res3.StyleableIds;

public class MaxWidthImageView extends ImageView {
    /**
     * Pixels; 0 or less disables the extra padding. This is separate from the platform ImageView
     * max width, which setMaxWidth(int) controls.
     */
    private float maxWidth;
    // 大于0的时候说明需要padding, 左右各占 sidePadding
    private float sidePadding = -1;
    // XML 中声明的左右 padding，sidePadding 在此基础上叠加
    private int baseLeftPadding, baseRightPadding;

    public MaxWidthImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public MaxWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public MaxWidthImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Captures the XML left and right padding once, before any measure pass has widened it.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.cview_MaxContentWidth, 0, 0);
        this.maxWidth = ta.getDimension(StyleableIds.cview_MaxContentWidth_cview_maxContentWidth,
                0);
        ta.recycle();
        baseLeftPadding = getPaddingLeft();
        baseRightPadding = getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: 900 offered with a 600 cap gives 150 extra per side, so the image gets the
        // middle 600 pixels, less the XML padding.
        if (maxWidth > 0 && measureWidth > maxWidth) {
            this.sidePadding = (measureWidth - maxWidth) / 2;
        } else {
            this.sidePadding = -1;
        }

        if (this.sidePadding > 0) {
            setPadding(baseLeftPadding + (int) sidePadding, getPaddingTop(),
                    baseRightPadding + (int) sidePadding, getPaddingBottom());
        }

        if (this.sidePadding < 0) {
            // The horizontal padding from XML is restored here.
            setPadding(baseLeftPadding, getPaddingTop(), baseRightPadding, getPaddingBottom());
        }

        // ImageView measures using the padding set just above, so the drawable is scaled into the
        // narrowed area.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Float overload, distinct from ImageView's setMaxWidth(int). The value is only read by
     * onMeasure, so it takes effect on the next measure pass, which this setter does not start.
     */
    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }
}
