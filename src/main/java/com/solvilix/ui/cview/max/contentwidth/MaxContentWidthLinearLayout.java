/*
 * Caps the width available to this LinearLayout's children by padding it. In onMeasure, any width
 * offered beyond the maxContentWidth attribute is split evenly into extra left and right padding
 * before the normal measure runs. The XML padding is captured once and is always the base that
 * extra is added to, so repeated measure passes never stack padding. A max width of 0 or less
 * turns the cap off.
 */
package com.solvilix.ui.cview.max.contentwidth;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.res3.StyleableIds;

public class MaxContentWidthLinearLayout extends LinearLayout {

    /**
     * Pixels, as returned by TypedArray.getDimension; stays 0 when the attribute is absent, which
     * disables the cap.
     */
    private float maxWidth;
    // 大于0的时候说明需要padding, 左右各占 sidePadding
    private float sidePadding = -1;
    // XML 中声明的左右 padding，sidePadding 在此基础上叠加
    private int baseLeftPadding, baseRightPadding;

    public MaxContentWidthLinearLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public MaxContentWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxContentWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public MaxContentWidthLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Runs from every constructor after super, so getPaddingLeft and getPaddingRight still hold
     * the XML padding here; after onMeasure changes the padding, these reads would return the
     * inflated values.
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
        if (maxWidth > 0 && measureWidth > maxWidth) {
            // Example: width 1201 with max 800 gives 200.5, and the int cast below turns that into
            // 200 extra pixels on each side.
            this.sidePadding = (measureWidth - maxWidth) / 2;
        } else {
            this.sidePadding = -1;
        }

        if (this.sidePadding > 0) {
            setPadding(baseLeftPadding + (int) sidePadding, getPaddingTop(),
                    baseRightPadding + (int) sidePadding, getPaddingBottom());
        }

        // Restores the horizontal padding set in XML once the width fits again.
        if (this.sidePadding < 0) {
            setPadding(baseLeftPadding, getPaddingTop(), baseRightPadding, getPaddingBottom());
        }

        // The padding must be updated before this call because LinearLayout lays out children
        // inside it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
