/*
 * Flow layout that places children left to right and starts a new row when the next child would
 * pass the measured width. onMeasure does all the placement: it stores each child's left, top and
 * row height in its FlowLayoutParams. onLayout only reads those values and applies per-child
 * vertical gravity within the row, so measurement must run before layout. Spacing comes from the
 * layout's attributes, and a child can override the gap that follows it.
 */
package com.solvilix.biz.misc.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.res3.StyleableIds;

public class SimpleFlowLayout extends ViewGroup {

  /**
   * Default gap after each child and between rows, in pixels; both stay 0 when the one-argument
   * constructor is used.
   */
  protected int horizontalSpacing;
  protected int verticalSpacing;

  /**
   * When enabled, every wrapped row starts after the first child's width plus spacing, which
   * leaves a column under the first item.
   */
  private boolean firstItemAlignmentEnabled = false;
  private int firstChildWidth = 0;

  public SimpleFlowLayout(Context context) {
    super(context);
  }

  @Override protected FlowLayoutParams generateDefaultLayoutParams() {
    return new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override public FlowLayoutParams generateLayoutParams(AttributeSet attrs) {
    return new FlowLayoutParams(getContext(), attrs);
  }

  @Override protected FlowLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new FlowLayoutParams(p);
  }

  /**
   * Returning false for other types makes ViewGroup convert them through generateLayoutParams(p),
   * so the casts in onMeasure and onLayout hold.
   */
  @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
    return params instanceof FlowLayoutParams;
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    final int count = getChildCount();
    for (int i = 0; i < count; ++i) {
      final View child = getChildAt(i);
      final FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
      // Example: with row height 30 and child height 20, BOTTOM puts the child 10 px below the row
      // top and CENTER_VERTICAL puts it 5 px below; any other gravity, including the default -1,
      // aligns the child to the row top.
      if (lp.gravity == Gravity.BOTTOM) {
        final int childTop = lp.top + lp.lineHeight - child.getMeasuredHeight();
        final int childLeft = lp.left;
        child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
            childTop + child.getMeasuredHeight());
      } else if (lp.gravity == Gravity.CENTER_VERTICAL) {
        final int childTop = lp.top + (lp.lineHeight - child.getMeasuredHeight()) / 2;
        final int childLeft = lp.left;
        child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
            childTop + child.getMeasuredHeight());
      } else {
        final int childTop = lp.top;
        final int childLeft = lp.left;
        child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
            childTop + child.getMeasuredHeight());
      }
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxWidth = 0;
    int left = 0;
    int top = 0;
    int preRowStartIndex = 0;
    int preRowHeight = 0;
    int horizontalSpace = 0;

    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    // Mode 0 is UNSPECIFIED; in that case no child ever wraps and all children go on one row.
    final boolean isWidthMeasureSpecSpecified = (MeasureSpec.getMode(widthMeasureSpec) == 0) == false;
    top = getPaddingTop();
    left = getPaddingLeft();

    final int count = getChildCount();
    for (int index = 0; index < count; ++index) {
      final View child = getChildAt(index);
      measureChild(child, widthMeasureSpec, heightMeasureSpec);

      final FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
      if (index == 0) {
        firstChildWidth = child.getMeasuredWidth();
      }

      // A child's own spacing counts only if it is positive, so the -1 default falls back to the
      // layout's value.
      horizontalSpace = lp.horizontalSpacing <= 0 ? this.horizontalSpacing : lp.horizontalSpacing;

      // Start a new row when the child no longer fits.
      if (isWidthMeasureSpecSpecified && left + child.getMeasuredWidth() > widthSize) {
        // Example with width 100, no padding, spacing 10 and children 40 wide: the first two sit
        // at left 0 and 50, leaving left at 100, so the third wraps because 100 + 40 > 100, and
        // maxWidth becomes 90 once the trailing gap is dropped.
        top += preRowHeight + this.verticalSpacing;
        maxWidth = Math.max(maxWidth, left - horizontalSpace);
        left = getPaddingLeft();
        if (firstItemAlignmentEnabled && index != 0) {
          left += firstChildWidth + horizontalSpace;
        }
        // Children of the row just closed get that row's final height, which onLayout needs for
        // gravity.
        for (int rowIndex = preRowStartIndex; rowIndex < index; ++rowIndex) {
          final FlowLayoutParams rowLp = (FlowLayoutParams) getChildAt(rowIndex).getLayoutParams();
          rowLp.lineHeight = preRowHeight;
        }
        preRowStartIndex = index;
        preRowHeight = 0;
      }

      lp.left = left;
      lp.top = top;
      left += child.getMeasuredWidth() + horizontalSpace;
      preRowHeight = Math.max(preRowHeight, child.getMeasuredHeight());
    }

    // The last row never triggers a wrap, so its height and width are settled here.
    top += preRowHeight;
    maxWidth = Math.max(maxWidth, left - horizontalSpace);
    for (int rowIndex = preRowStartIndex; rowIndex < count; ++rowIndex) {
      final FlowLayoutParams rowLp = (FlowLayoutParams) getChildAt(rowIndex).getLayoutParams();
      rowLp.lineHeight = preRowHeight;
    }

    // resolveSize caps the content size at the spec size under AT_MOST and takes the spec size
    // under EXACTLY.
    final int w = View.resolveSize(maxWidth, widthMeasureSpec);
    final int h = View.resolveSize(top, heightMeasureSpec);
    setMeasuredDimension(w, h);
  }

  public void setFirstItemAlignmentEnable(boolean firstItemAlignmentEnabled) {
    this.firstItemAlignmentEnabled = firstItemAlignmentEnabled;
  }

  public static class FlowLayoutParams extends ViewGroup.LayoutParams {

    /**
     * Position and row height are written by onMeasure and read by onLayout.
     */
    protected int left;

    protected int top;

    protected int lineHeight;

    /**
     * A value of 0 or less means the layout's horizontalSpacing is used.
     */
    public int horizontalSpacing = -1;

    public int gravity = -1;

    public boolean breakLine;

    public FlowLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
      final TypedArray a = context.obtainStyledAttributes(attrs,
          StyleableIds.SimpleFlowLayout_LayoutParams);
      try {
        breakLine = a.getBoolean(StyleableIds.SimpleFlowLayout_LayoutParams_layout_breakLine, false);
        horizontalSpacing =
            a.getDimensionPixelSize(StyleableIds.SimpleFlowLayout_LayoutParams_layout_horizontalSpacing,
                -1);
        gravity =
            a.getInt(StyleableIds.SimpleFlowLayout_LayoutParams_simple_flow_layout_gravity, -1);
      } finally {
        a.recycle();
      }
    }

    public FlowLayoutParams(int width, int height) {
      super(width, height);
    }

    public FlowLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }
  }

  public SimpleFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    final TypedArray a =
        context.obtainStyledAttributes(attrs, StyleableIds.SimpleFlowLayout);
    try {
      horizontalSpacing = a.getDimensionPixelSize(StyleableIds.SimpleFlowLayout_horizontalSpacing, 0);
      verticalSpacing = a.getDimensionPixelSize(StyleableIds.SimpleFlowLayout_verticalSpacing, 0);
    } finally {
      a.recycle();
    }
  }
}
