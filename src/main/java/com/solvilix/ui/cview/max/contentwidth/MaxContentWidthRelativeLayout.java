/*
 * Centres content inside a maximum width by adding padding to a LinearLayout. Each measure pass
 * recomputes the padding from the offered width. Only the horizontal padding changes, while top
 * and bottom padding are passed through as they are. The left and right values read from XML at
 * construction are the base every pass starts from, so switching between capped and uncapped
 * widths returns the layout to its declared padding.
 */
package com.solvilix.ui.cview.max.contentwidth;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.res3.StyleableIds;

/**
 * description: 最大宽度布局, 超过规定的最大宽度时候, 内容居中显示, 改变padding来达成
 */
public class MaxContentWidthRelativeLayout extends LinearLayout {
    /**
     * Pixel value of the maxContentWidth attribute; 0 or less means no cap and the XML padding is
     * used as is.
     */
    private float maxWidth;
    // 大于0的时候说明需要padding, 左右各占 sidePadding
    private float sidePadding = -1;
    // XML 中声明的左右 padding，sidePadding 在此基础上叠加
    private int baseLeftPadding, baseRightPadding;

    public MaxContentWidthRelativeLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public MaxContentWidthRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxContentWidthRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public MaxContentWidthRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Base paddings must be read before onMeasure first runs; reading them later would capture
     * padding already widened by an earlier pass.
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
            // Example: 1080 offered with a 720 cap yields 180 per side, added to the XML left and
            // right padding. Widths equal to the cap fall to the else branch.
            this.sidePadding = (measureWidth - maxWidth) / 2;
        } else {
            this.sidePadding = -1;
        }

        if (this.sidePadding > 0) {
            setPadding(baseLeftPadding + (int) sidePadding, getPaddingTop(),
                    baseRightPadding + (int) sidePadding, getPaddingBottom());
        }

        // Restores the horizontal padding given in the layout whenever the cap is inactive.
        if (this.sidePadding < 0) {
            setPadding(baseLeftPadding, getPaddingTop(), baseRightPadding, getPaddingBottom());
        }

        // LinearLayout then measures its children within the narrowed space, while this view's own
        // measured width still follows the original spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
