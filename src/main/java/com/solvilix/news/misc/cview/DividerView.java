/*
 * Draws one solid or dashed line between the padded edges, optionally fading from the start colour
 * to an end colour. A horizontal line runs through the vertical centre and a vertical line through
 * the horizontal centre. The constructor reads the style attributes into the paint once.
 * onSizeChanged builds the gradient from the current size, and onDraw attaches it before drawing.
 */
package com.solvilix.news.misc.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import res.Styleable;

public class DividerView extends View {

  private final Paint paint;
  private final int orientation;
  private final int endColor;
  /**
   * True only when an end colour is given and differs from the start colour; when false, no
   * gradient is ever built.
   */
  private final boolean hasEndColor;

  /**
   * Null until the first size change, since its end points depend on the view's size and padding.
   */
  private LinearGradient gradient;

  public DividerView(Context context) {
    this(context, null);
  }

  public DividerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DividerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public DividerView(
      Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    TypedArray a =
        context.obtainStyledAttributes(attrs, Styleable.DividerView, defStyleAttr, defStyleRes);
    int type =
        a.getInt(Styleable.DividerView_divider_type, 0);
    int color =
        a.getColor(
            Styleable.DividerView_divider_color,
            -7829368
        );
    int dashGap =
        a.getDimensionPixelSize(Styleable.DividerView_divider_dash_gap, 3);
    int dashWidth =
        a.getDimensionPixelSize(
            Styleable.DividerView_divider_dash_width, 5);
    int width =
        a.getDimensionPixelSize(Styleable.DividerView_divider_width, 3);
    // 0 means horizontal; any other value is drawn vertically.
    orientation =
        a.getInt(
            Styleable.DividerView_divider_orientation,
            0
        );
    endColor = a.getColor(
            Styleable.DividerView_divider_end_color, color);
    hasEndColor = a.hasValue(
        Styleable.DividerView_divider_end_color) && endColor != color;
    a.recycle();

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(color);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(width);
    // Type 1 makes the line dashed; any other value keeps it solid.
    if (type == 1) {
      paint.setPathEffect(new DashPathEffect(new float[] { dashWidth, dashGap }, 0));
    }
  }

  private void updateGradient() {
    final float startX, startY, endX, endY;
    if (orientation == 0) {
      final float y = .5f * getHeight();
      startX = getPaddingStart();
      startY = y;
      endX = getWidth() - getPaddingEnd();
      endY = y;
    } else {
      final float x = .5f * getWidth();
      startX = x;
      startY = getPaddingTop();
      endX = x;
      endY = getHeight() - getPaddingBottom();
    }
    // The gradient spans the same padded end points as the drawn line, so the colour moves from
    // the start colour to the end colour across exactly its length.
    gradient = new LinearGradient(
        startX, startY, endX, endY, paint.getColor(), endColor, Shader.TileMode.MIRROR);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (hasEndColor && gradient != null) {
      paint.setShader(gradient);
    }

    if (orientation == 0) {
      // Example: width 200, height 4 and padding 10 at start and end draw from (10, 2) to (190,
      // 2).
      final float y = (0 + getHeight()) * .5f;
      canvas.drawLine(0 + getPaddingStart(), y, getWidth() - getPaddingEnd(), y, paint);
    } else {
      final float x = (0 + getWidth()) * .5f;
      canvas.drawLine(x, 0 + getPaddingTop(), x, getHeight() - getPaddingBottom(), paint);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (hasEndColor) {
      updateGradient();
    }
  }
}
